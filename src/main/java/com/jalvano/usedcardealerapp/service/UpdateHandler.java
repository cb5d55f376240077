/*
 * Turns the download thread's result message into the final notification for UpdateService, then
 * stops that service. It reads and replaces the service's package-visible notification,
 * pendingIntent, notificationManager and appName, so the service's initNotification has to have
 * run before a result arrives.
 */
package com.jalvano.usedcardealerapp.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.utils.FileUtil;

class UpdateHandler extends Handler {
	final UpdateService service;

	UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UpdateService.DOWN_OVER: // 下载完成
			// On success, tapping the notification views the saved file with the package-archive
			// MIME type, which opens the system installer.
			Uri uri = Uri.fromFile(FileUtil.updateFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			service.pendingIntent = PendingIntent
					.getActivity(service, 0, intent, 0);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notification = new Notification.Builder(service).setSmallIcon(R.mipmap.icon).setContentTitle(service.appName)
					.setContentText(service.getString(R.string.down_sucess)).setContentIntent(service.pendingIntent).setAutoCancel(true).build();
			// Reusing the progress notification's id replaces that entry instead of adding a
			// second one.
			service.notificationManager.notify(R.layout.notification_item,
					service.notification);
			service.stopSelf();
			break;
		case UpdateService.DOWN_ERROR: // 下载失败
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notification = new Notification.Builder(service).setSmallIcon(R.mipmap.icon).setContentTitle(service.appName)
					.setContentText(service.getString(R.string.down_fail)).setAutoCancel(true).build();
			service.notificationManager.notify(R.layout.notification_item,
					service.notification);
			service.stopSelf();
			break;
		default:
			break;
		}
	}
}
