package com.quavanor.mobile.fdt.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.util.AndroidUtils;
import com.quavanor.mobile.util.LinuxUtils;
import com.quavanor.mobile.util.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateService extends BaseService {

	public final static String TPL_UPDATE_DESC = "房点通更新%1$s%%";

	/**
	 * 更新参数在Intent中的key
	 */
	public static final String EXTRA_UPDATE_VO = "updateVo";

	/**
	 * 更新参数
	 */
	private UpdateAppBean updateVo;

	private static final int NOTIFICATION_ID = 0x112;
	protected Handler handler = new Handler();
	protected NotificationManager manager;
	private Notification notification = null;
	private DownloadTask downloadTask;

	// 下载文件的名字
	private final static String DOWNLOAD_FILE_NAME = "fangdt.apk";

	/**
	 * 创建启动更新服务的Intent
	 */
	public static Intent getIntent(Context context, UpdateAppBean updateVo) {

		Intent intent = new Intent();
		intent.putExtra(EXTRA_UPDATE_VO, updateVo);
		intent.setClass(context, UpdateService.class);
		return intent;
	}

	public void chmod(String path, String mod) {
		LinuxUtils.chmod(path, mod);
	}

	@SuppressLint("WorldReadableFiles")
	public File getDownloadFile() {

		FileOutputStream fos = null;
		File apkFile = null;
		try {
			if (AndroidUtils.isExternalStorageWritable()) {
				apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
						DOWNLOAD_FILE_NAME);
			} else {
				fos = openFileOutput(DOWNLOAD_FILE_NAME, Context.MODE_WORLD_READABLE);
				apkFile = getFileStreamPath(DOWNLOAD_FILE_NAME);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("文件读取异常，请检查SD卡是否安装好或者手机存储空间已满");
		} finally {
			StreamUtils.close(fos);
		}
		return apkFile;
	}

	// 初始化状态栏
	@SuppressWarnings("deprecation")
	private void initNotification() {
		// 图标
		int icon = R.drawable.icon_download;
		// 状态栏显示提示信息
		CharSequence tickerText = "房点通更新";
		// 设置通知显示时间
		long when = System.currentTimeMillis();
		notification = new Notification(icon, tickerText, when);
		notification.contentView = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.updata_loading);
		notification.contentView.setProgressBar(R.id.updata_progressbar, 100,
				0, false);
		notification.contentView.setTextViewText(R.id.updata_text,
				String.format(TPL_UPDATE_DESC, 0));

		Intent i = new Intent();
		i.setAction("com.quavanor.yun.floorcircle.updata");
		PendingIntent contentIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 1, i,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.contentIntent = contentIntent;
		// 获取状态栏管理器
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		AndroidUtils.cancelTask(downloadTask);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			updateVo = (UpdateAppBean) intent.getExtras().get(EXTRA_UPDATE_VO);
			// 下载
			if (AndroidUtils.isNetworkValid(getService())) {
				AndroidUtils.cancelTask(downloadTask);
				downloadTask = new DownloadTask();
				downloadTask.execute(updateVo.getUrl());
			} else {
				AndroidUtils.showMsg(getService(), "当前网络不可用");
				stopSelf();
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}
	}

	private class DownloadTask extends AsyncTask<String, Integer, File> {

		@Override
		protected File doInBackground(String... params) {

			File targetFile = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				String downloadUrl = params[0];
				Log.d("UpdateService", "update version downloadUrl:" + downloadUrl);
				URL urlUrl = new URL(downloadUrl);
				URLConnection connection = urlUrl.openConnection();
				connection.connect();
				is = connection.getInputStream();

				int size = connection.getContentLength();
				int downloadedFileSize = 0;
				if (is == null) {
					throw new RuntimeException("stream is null");
				}

				targetFile = getDownloadFile();
				chmod(targetFile.getAbsolutePath(), "644");
				debug("apkFile=" + targetFile);

				fos = new FileOutputStream(targetFile);

				byte[] buffer = new byte[1024];
				int numread = 0;
				int percent = 0;
				while ((numread = is.read(buffer)) > 0) {
					fos.write(buffer, 0, numread);
					downloadedFileSize += numread;
					if (size > 0) {
						int oPercent = (int) (downloadedFileSize * 100L / size);
						if (oPercent > percent) {
							publishProgress(percent = oPercent);
						}
					}
				}
				publishProgress(100);
				return targetFile;

			} catch (Exception e) {
				e.printStackTrace();
				return null;

			} finally {
				StreamUtils.close(fos);
				StreamUtils.close(is);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			toShowDownloadNotification();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			try {
				int persent = values[0];
				if (persent < 100) {

					notification.contentView.setProgressBar(
							R.id.updata_progressbar, 100, persent, false);
					notification.contentView
							.setTextViewText(R.id.updata_text, String.format(
									TPL_UPDATE_DESC, persent));
					manager.notify(NOTIFICATION_ID, notification);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(File apkFile) {
			try {
				toCloseDownloadNotification();
				if (apkFile != null) {
					startActivity(AndroidUtils.getInstallIntent(apkFile));
				} else {
					toShowToast("下载失败，原因未知");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				stopSelf();
			}

		}
	}

	public void toCloseDownloadNotification() {
		postSafety(new Runnable() {

			@Override
			public void run() {
				manager.cancel(NOTIFICATION_ID);
			}
		});
	}

	public void toShowDownloadNotification() {
		postSafety(new Runnable() {

			@Override
			public void run() {
				initNotification();
			}
		});
	}
}
