package com.quavanor.mobile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.quavanor.mobile.fdt.util.Utils;

import java.io.File;

public class AndroidUtils {

	/**
	 * Null or already closed dialogs are left alone.
	 */
	public static void clossDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Runs on the activity's UI thread, and only while the activity is there and not finishing.
	 */
	public static void runOnUiThreadSafety(Activity activity, Runnable runnable) {
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(runnable);
		}
	}

	public static boolean isNetworkValid(Context context) {
		return Utils.isNetEnabled(context);
	}

	public static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static int getCurrentAppVersionCode(Context context) {
		return Utils.getAppVersionCode(context);
	}

	public static boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		if (task != null) {
			task.cancel(true);
		}
	}

	/**
	 * Opens the package installer on the apk; NEW_TASK, as it is also started from a service.
	 */
	public static Intent getInstallIntent(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
