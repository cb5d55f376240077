/*
 * Downloads the file named by the intent's download_url extra into FileUtil.updateFile and shows a
 * custom progress notification while it runs. onStartCommand checks for external storage, creates
 * the target file, builds the notification and starts a DownloadThread. That thread streams the
 * response to disk, updating the shared notification in 5 percent steps. It then posts DOWN_OVER
 * or DOWN_ERROR to an UpdateHandler, which shows the final notification and stops the service. The
 * notification fields are package-visible so the handler can replace them.
 */
package com.jalvano.usedcardealerapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.utils.CustomConfig;
import com.jalvano.usedcardealerapp.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	private String downloadUrl = "";
	/**
	 * Message codes for UpdateHandler: a positive byte count from downloadFile maps to DOWN_OVER,
	 * while zero or an exception maps to DOWN_ERROR.
	 */
	static final int DOWN_OVER = 1;
	static final int DOWN_ERROR = 0;
	private static final int TIME_OUT = 10 * 1000; // 超时
	private static final int PERCENT_STEP = 5; // 每次增长的百分比
	private RemoteViews remoteViews;
	String appName = "示例应用";
	private String fileName = "";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart after the system killed the service brings no intent, so nothing to download.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		downloadUrl = intent.getStringExtra("download_url");
		// Keeps the text after the last slash, so a URL ending in /update.apk yields update.apk,
		// which also becomes the notification title.
		fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		appName = fileName;

		if (FileUtil.hasSdcard()) {
			FileUtil.createSDFile(CustomConfig.downloadDir, fileName);
			// initNotification must come before startDownload, since the thread and the handler
			// both use notification, remoteViews and notificationManager.
			initNotification();
			startDownload();
		} else {
			Toast.makeText(this, "请插入sd卡", Toast.LENGTH_SHORT).show();
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void startDownload() {
		DownloadThread downloadThread = new DownloadThread();
		downloadThread.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private class DownloadThread extends Thread {
		@Override
		public void run() {
			long result = 0;
			Message message = new Message();
			try {
				result = downloadFile(downloadUrl,
						FileUtil.updateFile.toString());
				if (result > 0) {
					message.what = DOWN_OVER;
					handler.sendMessage(message);
				} else {
					message.what = DOWN_ERROR;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = DOWN_ERROR;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * @param urlStr
	 *            下载的地址
	 * @param path
	 *            保存的路径
	 * @return long 已下载的字节数
	 * @throws Exception
	 *             响应码为404或读写出错时
	 */
	public long downloadFile(String urlStr, String path) throws Exception {
		long length = 0;
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		int contentLength = conn.getContentLength();// 文件长度
		int responseCode = conn.getResponseCode();
		// Only 404 is rejected here; other error statuses make getInputStream throw, and
		// DownloadThread also reports that as DOWN_ERROR.
		if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
			conn.disconnect();
			throw new Exception("fail!");
		}
		InputStream is = conn.getInputStream();
		OutputStream os = new FileOutputStream(path, false);
		byte buffer[] = new byte[1024];
		int readLen = 0;
		int shownPercent = 0;
		while ((readLen = is.read(buffer)) != -1) {
			os.write(buffer, 0, readLen);
			length += readLen;
			// Limits notification updates: the first chunk always shows 5%, and later chunks are
			// skipped until the real percentage reaches shownPercent + 5. With contentLength
			// 100000 and 1024-byte reads, 5% shows after the first read and 10% only once length
			// reaches 10000.
			if (shownPercent != 0
					&& (length * 100 / contentLength - PERCENT_STEP) < shownPercent)
				continue;
			// The shown value grows by a fixed step per update, not straight to the real
			// percentage.
			shownPercent += PERCENT_STEP;
			remoteViews.setTextViewText(R.id.notificationPercent, shownPercent
					+ "%");
			remoteViews.setProgressBar(R.id.notificationProgress, 100,
					shownPercent, false);
			notification.contentView = remoteViews;
			notificationManager.notify(R.layout.notification_item, notification);
		}
		if (conn != null) {
			conn.disconnect();
		}
		is.close();
		os.close();
		return length;
	}

	/**
	 * Created during construction, so its messages run on the service's main thread rather than on
	 * the download thread.
	 */
	final private Handler handler = new UpdateHandler(this);

	private void initNotification() {
		notification = new Notification(R.mipmap.icon, appName + "正在下载",
				System.currentTimeMillis());
		// Ongoing while downloading, so the user cannot swipe it away until the handler posts the
		// final notification.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_item);
		remoteViews.setTextViewText(R.id.notificationTitle, appName
				+ getString(R.string.is_downing));
		remoteViews.setTextViewText(R.id.notificationPercent, "0%");
		remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = remoteViews;
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(R.layout.notification_item, notification);
	}

	private void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}
