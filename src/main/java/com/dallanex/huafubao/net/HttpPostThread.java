/*
 * Runs one HTTP POST on its own thread and reports the outcome to a Handler. The constructor
 * stores the Handler, a request type and the body. run picks the endpoint by request type and
 * opens it through openConnection2. It then writes the body as UTF-8, reads the reply and calls
 * postResult. Success posts what equal to the request type, and every failure posts what 100 with
 * a message.
 */
package com.dallanex.huafubao.net;

import android.net.Proxy;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpPostThread extends Thread {

	private HttpURLConnection connection;
	private Handler handler;
	// 请求类型
	private int requestType;
	// 请求报文
	private String requestData;
	// 请求报文的字节数组报文
	private byte[] requestBytes;

	public HttpPostThread(Handler handler, int requestType, String requestData) {
		super();
		this.requestType = requestType;
		this.handler = handler;
		this.requestData = requestData;
	}

	@Override
	public void run() {
		String urlSet = "";
		connection = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			switch (requestType) {
				case 3:
					urlSet = "http://10.10.38.214:8602/hfwebbusi/pay/wxVersionUpdate.do";
					connection = openConnection2(urlSet);
					break;
			}
			Log.i("My", "req：" + requestData);
			// Encoded first so that Content-Length matches the exact number of bytes written.
			requestBytes = requestData.getBytes("UTF-8");
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/octet-stream");
			connection.setRequestProperty("Content-Length",
					Integer.toString(requestBytes.length));
			// A ten-second connect timeout; when it expires the SocketTimeoutException branch
			// reports a timeout.
			connection.setConnectTimeout(10000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.connect();
			outputStream = connection.getOutputStream();
			outputStream.write(requestBytes);
			outputStream.flush();
			// The body is flushed and closed before the response code is asked for, and the
			// finally block closes it again while ignoring any IOException.
			outputStream.close();

			// Only status 200 reads a body; any other code posts what 100 with a server error
			// message.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				inputStream = connection.getInputStream();

				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int nRead = 0;
				nRead = inputStream.read(b);
				while (nRead > 0) {
					bao.write(b, 0, nRead);
					nRead = inputStream.read(b);
				}
				String res = new String(bao.toByteArray(), "UTF-8");
				Log.i("My", "rev：" + res);
				// An empty reply is posted as the string "9" under the request type, so a
				// successful reply is never empty text.
				if (null == res || "".equals(res)) {
					res = "9";
				}
				postResult(requestType, res);
			} else {
				inputStream = null;
				postResult(100, "服务器响应错误");
			}
		} catch (SecurityException e) {
			postResult(100, "没有联网权限");
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			postResult(100, "连接超时");
			e.printStackTrace();
		} catch (ConnectException e) {
			postResult(100, "服务器不存在");
			e.printStackTrace();
		} catch (IOException e) {
			postResult(100, "读写数据出错");
			e.printStackTrace();
		} catch (Exception e) {
			postResult(100, "未知错误，请重试！");
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ioe) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ioe) {
				}
			}
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		}
	}

    /**
     * 通过 Handler 发送结果消息
     */
	private void postResult(int type, String resMsg) {
		// Takes a pooled Message bound to the handler; what carries the request type or 100, obj
		// carries the text.
		Message msg = handler.obtainMessage();
		msg.what = type;
		msg.obj = resMsg;
		handler.sendMessage(msg);
	}
	/**
	 * Uses the system default HTTP proxy when one is set, otherwise a direct connection; nothing
	 * is sent until connect.
	 */
	private HttpURLConnection openConnection2(String urlSet) throws Exception {
		java.net.Proxy p = null;
		HttpURLConnection mHttpConn = null;
		if (Proxy.getDefaultHost() != null) {
			p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort()));
			mHttpConn = (HttpURLConnection) new URL(urlSet).openConnection(p);
		} else
			mHttpConn = (HttpURLConnection) new URL(urlSet).openConnection();
		return mHttpConn;
	}
}
