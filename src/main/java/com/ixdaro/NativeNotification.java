/*
 * A broadcast receiver that posts a notification whose title and text come from the received
 * Intent's EXTRA_TITLE and EXTRA_TEXT extras, shown with the app's own icon and removed when
 * tapped.
 */
package com.ixdaro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 	本地通知：收到广播（如闹钟）后，用 Intent 里的标题和内容发出通知
 */
public class NativeNotification extends BroadcastReceiver
{
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_TEXT = "text";
	private static final String CHANNEL_ID = "game";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8.0 a notification needs a channel; creating a channel with the same id
		// again on each broadcast is allowed and only updates its name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, NativeUtil.getAppName(context), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		}
		else
		{
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(intent.getStringExtra(EXTRA_TITLE))
				.setContentText(intent.getStringExtra(EXTRA_TEXT))
				.setAutoCancel(true);
		// With the fixed id 0, each new broadcast replaces the previous notification instead of
		// adding another.
		manager.notify(0, builder.build());
	}
}
