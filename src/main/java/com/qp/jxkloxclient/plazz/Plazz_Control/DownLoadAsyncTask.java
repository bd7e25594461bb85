/*
 * Downloads one URL through CDownLoad on a background thread while a horizontal progress dialog
 * tracks it. The constructor builds and shows the dialog before execute is called. doInBackground
 * blocks in StartDownLoad, and CDownLoad reports progress back through the two onUpdate callbacks,
 * which move the dialog's bar. onPostExecute then dismisses the dialog and shows a toast only on
 * success. Cancelling the dialog, by its button or the back key, calls StopDownLoad through the
 * cancel listener.
 */
package com.qp.jxkloxclient.plazz.Plazz_Control;

import WelreZa.CDownLoad;

import DalraRio.CActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class DownLoadAsyncTask extends AsyncTask<String, Integer, String>
								implements CDownLoad.IDownLoadProgress{
	CDownLoad   m_DownLoad;
	/**
	 * Passed to StartDownLoad as the second argument, alongside the URL.
	 */
	String 		path="newland";
    private static final String TAG = "DownLoadAsyncTask";
    ProgressDialog  pdialog;
    String			szDescribe="";
public DownLoadAsyncTask(Context context){
	m_DownLoad = new CDownLoad(this);
	this.pdialog  = new ProgressDialog(context, 0);
	pdialog.setTitle("牛牛更新下载");
	// The button only cancels the dialog; the download itself is stopped in the cancel listener
	// below.
	pdialog.setButton("取消下载", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();			
		}});
	pdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			m_DownLoad.StopDownLoad();
			dialog.cancel();
		}});
    pdialog.setCancelable(true);
    pdialog.setMax(100);
    pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    pdialog.setCanceledOnTouchOutside(false);
    pdialog.show();
}

    @Override  
    protected void onPreExecute() {  
        //在doInBackground 执行前调用 主要用于初始化操作  
       
    }  
      
    @Override  
    protected String doInBackground(String... pragams) { 
        //子线程 用于执行异步任务主要操作  
    	String 		url  = pragams[0];
    	boolean 	bSucceed = false;

    	bSucceed = m_DownLoad.StartDownLoad(url, path);
    	
         // These two strings are the only results, and onPostExecute matches the "succeed" one.
         return bSucceed ? "succeed" : "fail";  
    }  
  
    @Override  
    protected void onProgressUpdate(Integer... values) {  
    
    }  
      
    @Override  
    protected void onPostExecute(String result) {  
        //在主线程中执行 用于执行 异步任务结束后的 操作  
    	pdialog.dismiss();
        // On "fail" the dialog is still dismissed, but no message is shown.
        if(result!=null&&result.equals("succeed")) {  
            Toast.makeText(CActivity.GetInstance(), "下载完成", Toast.LENGTH_LONG).show();  
        }  	
    }

	@Override
	protected void onCancelled() {
		
	}

	@Override
	public void onUpdate(int progress,String szDescribe ) {
		this.szDescribe = szDescribe;
		publishProgress(progress);
		Log.d(TAG,"进度>>"+progress+"   描述:"+szDescribe);
		pdialog.setProgress(progress);
		
	}

	@Override
	public void onUpdate(int progress, int current, long total) {
		 publishProgress(progress);
		 Log.d(TAG,"进度>>"+progress+"   下载:"+current+"/"+total);
		 // Here the bar counts raw units against total, so current 512 with total 1024 shows it
		 // half full, unlike the percentage overload above.
		 pdialog.setProgress(current);
		 pdialog.setMax((int) total);
	}  
}
