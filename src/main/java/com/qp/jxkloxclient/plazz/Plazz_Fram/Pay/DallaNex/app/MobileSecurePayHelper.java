/*
 * Decides whether phone-bill payment can go ahead by copying the plugin APK from assets to the
 * external cache, reading its package name from that copy and asking the package manager whether
 * that package is installed. It returns true only when it is. An uninstalled plugin opens the
 * system installer on the copied file; an asset or archive that cannot be read shows a toast
 * instead.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Checks that the phone-bill pay service plugin (Constant.PAY_PLUGIN_NAME, shipped in assets) is installed; if not, opens its installer, or says it is missing. */
public class MobileSecurePayHelper {
	Context mContext;

	public MobileSecurePayHelper(Context context) {
		mContext = context;
	}

	public boolean detectMobile_sp() {
		PackageManager pm = mContext.getPackageManager();
		File apk = new File(mContext.getExternalCacheDir(), Constant.PAY_PLUGIN_NAME);
		PackageInfo plugin = null;
		try {
			InputStream is = mContext.getAssets().open(Constant.PAY_PLUGIN_NAME);
			FileOutputStream os = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) > 0;)
				os.write(buf, 0, n);
			os.close();
			is.close();
			plugin = pm.getPackageArchiveInfo(apk.getPath(), 0);
			if (plugin != null) {
				// getPackageInfo throws NameNotFoundException for a package that is not installed,
				// which skips the return and falls through with plugin still set.
				pm.getPackageInfo(plugin.packageName, 0);
				return true;
			}
		} catch (Exception e) {
		}
		if (plugin != null)
			mContext.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		else
			Toast.makeText(mContext, "未安装话费支付插件，无法充值", Toast.LENGTH_SHORT).show();
		return false;
	}
}
