/*
 * Downloads an APK from a URL to external storage and then asks the system to install it.
 * download() checks that storage is mounted, removes an earlier valid copy, shows a 0–100 progress
 * dialog and starts DownloadThread. The thread calls downloadFile, which streams the HTTP body to
 * disk and reports percentages to the listener. The listener's onFinished checks the file and
 * posts code 0 (install) or -1 (failure) to the handler. These steps share fileName, downloadDir,
 * downloadedFile and progressDialog across the caller's thread and the worker thread.
 */
package com.dallanex.huafubao.b;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * URL下载类
 */
public class Downloader {
    private ProgressDialog progressDialog;
    private Context context;
    private String fileName = null;       //下载地址
    private File downloadDir = null;
    private File downloadedFile = null;   //下载的文件
    /**
     * Created when the Downloader is built, so it is bound to the looper of the constructing
     * thread. That is where the toasts and the install from this handler run. Codes 0 and -1 are
     * handled and any other code is ignored.
     */
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "新版本下载成功,开始安装.",
						Toast.LENGTH_LONG).show();
				installApk(downloadedFile);
				break;
			case -1:
				progressDialog.cancel();
				Toast.makeText(context, "新版本下载失败，请稍后再试.",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Called by downloadFile on the worker thread, not on the handler's thread.
	 */
	private DownloadListener listener = new DownloadListener() {
		public void onProgress(int progress) {
			progressDialog.setProgress(progress);
		}
		
		public void onFinished() {
			progressDialog.cancel();
			// Success requires the package manager to parse the file as an archive. For example, a
			// 200 response carrying an HTML page fails this test and leads to the -1 failure path.
			if (downloadedFile.exists() && downloadedFile.isFile()
					&& isValidApk(downloadedFile.getPath())) {
				Message message = handler.obtainMessage();
				message.what = 0;
				handler.sendMessage(message);
			} else {
				handler.sendEmptyMessage(-1);
			}
		}
	};
    
    /**
     * 构造方法
     * @param context
     */
    public Downloader(Context context){
    	this.context = context;
    }
    
    /**
     * 下载方法
     * @param url
     */
    public void download(String url){
		this.fileName = url;
		// A null URL becomes an empty string, so the later encoding and concatenation never
		// receive null.
		if (fileName == null || "".equals(fileName)) {
			fileName = "";
		}
		
		// If storage is not mounted, nothing happens at all: no dialog, no thread and no message.
		if (Environment.getExternalStorageState().equals("mounted")) {
			downloadDir = new File(Environment
					.getExternalStorageDirectory().getPath()
					+ "/dallanex/huafubao/download");
			System.out.println("destDir=" + downloadDir);
			if (downloadDir.exists()) {
				File destFile = new File(downloadDir.getPath() + "/"
						+ URLEncoder.encode(fileName));
				System.out.println("destFile=" + destFile.getPath());
				if (destFile.exists() && destFile.isFile()
						&& isValidApk(destFile.getPath())) {
					/* 已下载的apk文件可用，删除，重新下载。 */
					destFile.delete();
				}
			}

			// The maximum of 100 matches the percentage passed to onProgress. Cancelling the
			// dialog does not stop the download thread.
			progressDialog = new ProgressDialog(context);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle("提示");
			progressDialog.setMessage("正在下载中，请稍等...");
			progressDialog.setMax(100);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			
			/* 启动下载线程。 */
			new DownloadThread().start();
		}
	}
    
    // 判断apk是否有效
	private boolean isValidApk(String url) {
		PackageInfo packageInfo = null;
		boolean flag = false;
		try {
			// A null result means the file could not be parsed as a package. That result, or any
			// exception, yields false.
			packageInfo = context.getPackageManager()
					.getPackageArchiveInfo(url, PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	// 安装apk
	private void installApk(File file) {
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the activity start from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	/**
	 * onProgress receives a percentage from 0 to 100. onFinished fires once, only after a stream
	 * completes without an exception.
	 */
	public interface DownloadListener {
		void onProgress(int progress);
		void onFinished();
	}
	
	/**
	 * Returns the number of bytes written by this call, not the total file size. In append mode,
	 * available() from a fresh stream on the existing file is used as the resume offset.
	 */
	public static long downloadFile(String url, File file, boolean append, DownloadListener listener)
			throws Exception {
		/* 指从文件的哪個字节开始下载，默认都为0个，即从头下载。 */
		int startPoint = 0;

		if (!append) {
			if (file.exists() && file.isFile()) {
				/* 覆盖模式，删除已存在的文件。 */
				file.delete();
			}
		} else {
			/* 检查相同名称的文件是否已存在。 */
			if (append) {
				if (file.exists() && file.exists()) {
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(file);
						startPoint = fis.available();
					} catch (IOException ex) {
						throw ex;
					} finally {
						if (fis != null) {
							fis.close();
						}
					}
				}
			}
		}

		HttpGet httpGet = new HttpGet(url);
		if (startPoint > 0) {
			// For example, an offset of 5000 sends "bytes=5000-".
			httpGet.addHeader("RANGE", "bytes=" + startPoint + "-");
		}
		
		BasicHttpParams httpParams = new BasicHttpParams();
		/* 10秒钟连接不上自动断开，防止假死。 */
		HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
		/* 40秒未从socket上读取到数据自动断开，防止假死。 */
		HttpConnectionParams.setSoTimeout(httpParams, 40 * 1000);
		
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		InputStream is = null;
		FileOutputStream fos = null;
		long downloaded = -1;
		long total = 0;
		long progress = 0;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			int code = response.getStatusLine().getStatusCode();
			// Any status other than 200 or 206 leaves downloaded at -1, which makes the call throw
			// at the end.
			if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
				is = response.getEntity().getContent();
				// This may be -1 when the length is unknown; progress callbacks are then skipped
				// because total is not positive.
				total = response.getEntity().getContentLength();

				Header header = response.getFirstHeader("Content-Encoding");
				if (header != null
						&& header.getValue().equalsIgnoreCase("gzip")) {
					is = new GZIPInputStream(is);
				}

				// The file is appended only when the server answered 206. A 200 reply carries the
				// whole body, so it overwrites the file.
				fos = new FileOutputStream(file, code == HttpURLConnection.HTTP_PARTIAL);
				byte[] buf = new byte[8 * 1024];
				int nRead = 0;
				while ((nRead = is.read(buf)) > 0) {
					fos.write(buf, 0, nRead);
					fos.flush();
					progress += nRead;
					
					if (listener != null && total > 0){
						// The arithmetic is done in long. For example, 4096 of 10000 bytes gives
						// 40. The cap applies because gzip-decoded bytes can exceed the compressed
						// Content-Length.
						listener.onProgress((int) Math.min(100, 100 * progress / total));
					}
				}
				downloaded = progress;
				if (downloaded < 0) {
					downloaded = 0;
				}
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (fos != null) {
				fos.close();
			}

			if (is != null) {
				is.close();
			}
			// Each call builds its own client, so its connections are released here.
			httpClient.getConnectionManager().shutdown();
		}

		// When an exception is thrown, it propagates before onFinished is ever called.
		if (downloaded < 0) {
			throw new Exception("Download file fail: " + url);
		} else {
			if (listener != null) {
		        listener.onFinished();
			}
			return downloaded;
		}
	}
    
    
	/**
     * 下载线程
     *
     */
    class DownloadThread extends Thread {
        @Override
        public void run() {
        	// Storage state is checked again on the worker thread. If the directory can neither be
        	// found nor created, the thread ends without sending a message.
        	if (Environment.getExternalStorageState().equals("mounted")) {
						if (downloadDir == null) {
							downloadDir = new File(Environment
									.getExternalStorageDirectory().getPath()
									+ "/dallanex/huafubao/download");
						}
						if (downloadDir.exists() || downloadDir.mkdirs()) {
							downloadedFile = new File(downloadDir.getPath()
									+ "/" + URLEncoder.encode(fileName));

							// An existing valid file is installed directly from this worker
							// thread, without going through the handler.
							if (downloadedFile.exists()
									&& downloadedFile.isFile()
									&& isValidApk(downloadedFile.getPath())) {
								/* 安装apk文件。 */
								installApk(downloadedFile);
							} else {
								try {
									// Append is false, so every download starts from byte 0.
									downloadFile(fileName,
											downloadedFile, false, listener);
								} catch (Exception e) {
									// The -1 message makes the handler cancel the dialog and show
									// the failure toast.
									Message message = handler
											.obtainMessage();
									message.what = -1;
									handler.sendMessage(message);
									e.printStackTrace();
								}
							}
						}
					}
        }
    }
    
}
