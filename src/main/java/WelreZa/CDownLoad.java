/*
 * Downloads an APK over HTTP into a folder under external storage, then asks the system to install
 * it. StartDownLoad runs the steps in order: it opens the connection (CreateHttpConnet), checks
 * the length and file name (AnalyseDownLoadInfo), opens the output file (MakeFilePaht), then
 * copies the stream in 1024-byte chunks and reports progress to the IDownLoadProgress callback.
 * These steps share instance state: the connection, both streams, the save file and the byte
 * counters. StopDownLoad releases that state and deletes an incomplete file. Each failure goes
 * through ErrorStopDownLoad, which stops first and then logs its code.
 */
package WelreZa;

import DalraRio.CActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CDownLoad {

	private static final String TAG = "CDownLoad";

	/**
	 * Connect timeout in milliseconds, passed to setConnectTimeout.
	 */
	private int timeoutConnection = 5000;

	/**
	 * Filled by MakeFilePaht from getSdCardPath; null when storage is not mounted and writable.
	 */
	public String SDCardPath="";
	
	/**
	 * Subfolder below the storage root; StartDownLoad sets it from its DownloadPathType argument.
	 */
	public String FilePath="";
	
	public String SaveFullPath = "";
	
	private String FileName="";
	
	/**
	 * Expected size in bytes from the Content-Length header; it is compared with CurrentLenght to
	 * decide success and whether to delete the file.
	 */
	private long TotalLenght=0;
	
	/**
	 * Bytes written so far; each chunk in StartDownLoad adds to it.
	 */
	private int CurrentLenght=0;
	
	/**
	 * Checked before each chunk; StopDownLoad sets it, which ends the read loop.
	 */
	private boolean isStop=false;
	
	public File SaveFile=null;

	private HttpURLConnection httpConnection = null;

	private InputStream inputStream = null;

	private FileOutputStream fostream = null;

	IDownLoadProgress m_DownLoadProgress;

	/**
	 * Progress callback; StartDownLoad calls the three-argument onUpdate with curpos and total
	 * divided by 1024.
	 */
	public interface IDownLoadProgress {
		/**
		 * 
		 * @param code
		 *            错误码
		 * @param msg
		 *            文本描叙，也许有用，也许没用
		 */
		public void onUpdate(int code, String msg);

		/**
		 * 
		 * @param precent
		 *            0～99的数字,代表当前完成的百分比
		 * @param curpos
		 *            代表当前文件读取到了哪
		 * @param total
		 *            代表文件总长度
		 */
		public void onUpdate(int precent, int curpos, long total);
	}

	public CDownLoad(IDownLoadProgress DownLoadProgress) {
		m_DownLoadProgress = DownLoadProgress;
	}

	public boolean CreateHttpConnet(URL url) throws IOException {
		httpConnection = (HttpURLConnection) url.openConnection();
		httpConnection.setConnectTimeout(timeoutConnection);
		inputStream = httpConnection.getInputStream();
		httpConnection.connect();
		if (httpConnection.getResponseCode() >= 1000) {
			return false;
		}
		return true;
	}

	public boolean AnalyseDownLoadInfo() {
		boolean bReturned = false;
		TotalLenght = httpConnection.getContentLength();//  底层为了设计的强壮性，returns -1 if the content length is not known 
		Log.d(TAG, "下载文件长度-" + TotalLenght);
		// An unknown (-1) or zero length rejects the download, since completion is judged by
		// matching this length.
		if (TotalLenght <= 0) {
			bReturned = false;
		}else{
			FileName = getFileName(httpConnection);
			Log.d(TAG, "下载文件名-" + FileName);
			bReturned = false;
			if(FileName == null || FileName.equals("")){
				bReturned = false;
			}else{
				// Compares the text after the last dot, ignoring case: "Game.APK" gives "apk" and
				// is accepted, while a name with no dot is compared whole.
				if(FileName.substring(FileName.lastIndexOf(".") + 1, FileName.length()).toLowerCase().equals("apk")){
					//判断文件类型
					bReturned = true;
				}
			}
		}
		return bReturned;
	}
	
	public static long getSdCardSurplusSize(String  file){
		StatFs statFs = new StatFs(file);
		long blocSize = statFs.getBlockSize();//每一格子的大小
		long availaBlock = statFs.getAvailableBlocks();//当前可用的格子数目
		// For example, 1000 available blocks of 4096 bytes give 4,096,000 bytes.
		return availaBlock*blocSize;//剩余空间字节大小
	}

	public static String getSdCardPath() {

		boolean exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Returns null unless storage is mounted and its directory is writable.
		if (exist&&Environment.getExternalStorageDirectory().canWrite()) {
			
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	public boolean MakeFilePaht() {
		boolean bReturned = false;
		SDCardPath = getSdCardPath();
		// only build the full save path when the SDCARD exists
		if (SDCardPath != null && !SDCardPath.equals("")) {
			SaveFullPath = SDCardPath+"/"+FilePath+"/" + FileName;
		}
		
		File tmpFile = new File(SDCardPath + "/" + FilePath);
		// Creates the folder tree if needed; the FileOutputStream then truncates any existing file
		// with the same name.
		if (tmpFile.exists() || tmpFile.mkdirs()) {
			SaveFile = new File(SaveFullPath);
			if (SaveFile != null) {
				try {
					fostream = new FileOutputStream(SaveFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				}
			}
			if (SaveFile != null) {
				bReturned = true;
			}		
		}
		return bReturned;
	}

	public boolean StartDownLoad(String DownLoadUrl, String DownloadPathType) {
		if (DownLoadUrl == null || DownloadPathType == null) {
			try {
				ErrorStopDownLoad(0);
				return false;
			} catch (Exception e) {
				ErrorStopDownLoad(1);
				return false;
			}
		}
		if (DownLoadUrl.equals("") || DownloadPathType.equals("")) {
			ErrorStopDownLoad(0);
			return false;
		}
		try {
			URL url = new URL(DownLoadUrl);
			FilePath = DownloadPathType;
			if (!CreateHttpConnet(url)) {
				ErrorStopDownLoad(1);
			}

		} catch (Exception e) {
			ErrorStopDownLoad(1);
			return false;
		}
		// analyse httpconnection
		if (!AnalyseDownLoadInfo()) {
			ErrorStopDownLoad(2);
			return false;
		}
		// make file point
		if (!MakeFilePaht()) {
			ErrorStopDownLoad(4);
			return false;
		}
		// finished the doanload and upate the progress find it!
		while (true && !isStop) {
			if (inputStream == null || fostream == null)
				break;
			byte[] buffer = new byte[1024];
			int numRead = 0;
			try {
				numRead = inputStream.read(buffer);
				if (numRead <= 0)
					break;
				fostream.write(buffer, 0, numRead);

			} catch (IOException e) {
				// Stopping nulls the streams and sets isStop, so the loop exits on its next check;
				// numRead stays 0, so the counter does not move.
				ErrorStopDownLoad(5);
			}

			if (TotalLenght != 0) {
				// The percent uses the count from before this chunk is added: a 2048-byte file
				// read in two 1024-byte chunks reports 0 and then 50, with curpos 1 and then 2 and
				// total 2.
				int npercent = (int) (CurrentLenght * 100L / TotalLenght);
				CurrentLenght = CurrentLenght + numRead;
				if (m_DownLoadProgress != null) {
					m_DownLoadProgress.onUpdate(npercent, CurrentLenght / 1024,
							TotalLenght / 1024);
				}
			}
		}
		// do set_finished work~~~~
		StopDownLoad();
		// Only an exact match between bytes written and Content-Length starts the install.
		if (CurrentLenght == TotalLenght) {
			//安装 
			openFile(SaveFullPath);
			return true;
		}
		return false;
	}

	public void StopDownLoad() {
		isStop=true;
		// all exception is because of null http connect or running error~~~~~
		if(httpConnection!=null)
			httpConnection.disconnect();
		try {
			if(fostream!=null)
				fostream.close();
			if(inputStream!=null)
				inputStream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			
			// A partial file is deleted here, so a failed or cancelled download leaves nothing at
			// SaveFullPath.
			if(SaveFile!=null&&SaveFile.exists()&&CurrentLenght!=TotalLenght){
				SaveFile.delete();
			}
			// Nulling the fields lets a second StopDownLoad call skip them, as happens after
			// ErrorStopDownLoad inside the loop.
			httpConnection = null;
			fostream = null;
			inputStream = null;
		}
		
	}

	/**
	 * Always stops first, so every error path also closes the streams and removes a partial file;
	 * codes 0 to 5 pick the log message.
	 */
	protected void ErrorStopDownLoad(int ErrorCode) {
		StopDownLoad();
		switch (ErrorCode) {
		case 0:
			Log.d(TAG, "下载路径配置错误！");
			break;
		case 1:
			Log.d(TAG, "创建下载链接失败！");
			break;
		case 2:
			Log.d(TAG, "获取下载信息失败！");
			break;
		case 3:
			Log.d(TAG, "SDCARD检测失败！");
			break;
		case 4:
			Log.d(TAG, "创建保存路径接失败！");
			break;
		case 5:
			Log.d(TAG, "下载数据失败！");
			break;
		default:
			Log.d(TAG, "未知错误！");
		}
	}

	private String getFileName(HttpURLConnection conn) {
		String filename = baseName(conn.getURL().toString().substring(
				conn.getURL().toString().lastIndexOf('/') + 1));
		if (filename == null || "".equals(filename.trim())) {// 如果获取不到文件名称
			int i = 0;
			while(true){
					String mine = conn.getHeaderField(i);
					if (mine == null)
						break;
					// Header names match ignoring case, but the value is lowercased before
					// matching, so "attachment; filename=App.apk" yields "app.apk".
					if ("content-disposition".equalsIgnoreCase(conn.getHeaderFieldKey(i))) {
						Matcher m = Pattern.compile(".*filename=(.*)").matcher(mine.toLowerCase());
						if (m.find())
							return baseName(m.group(1));
					}
					i++;
			}
		}
		return filename;
	}

	private static String baseName(String name) {
		// Keeps what follows the last '/' or '\', trimmed, so "dir\\a.apk " gives "a.apk"; "." and
		// ".." become the empty string.
		String n = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
		if (n.equals(".") || n.equals("..")) {
			return "";
		}
		return n;
	}
	
	
	/**
	 * Opens the saved file with ACTION_VIEW and the APK MIME type in a new task, started through
	 * the activity returned by CActivity.GetInstance().
	 */
	private void openFile(String fileName){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		//设置intent的data和Type属性。
		intent.setDataAndType(Uri.fromFile(new File(fileName)) , type);
		//跳转
		CActivity.GetInstance().startActivity(intent);	
	}
}
