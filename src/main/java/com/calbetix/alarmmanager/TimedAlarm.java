/*
 * Receives the alarm broadcast and posts a notification with its title and message. Tapping it
 * opens MainActivity through a PendingIntent keyed by the alarm id. Before Honeycomb it fills a
 * Notification directly; from Honeycomb on it uses Notification.Builder and also sets a large icon
 * and ticker. Icons and sound are looked up by name at runtime, as drawables alarm_icon_small and
 * alarm_icon_large and raw resource alarm_sound.
 */
package com.calbetix.alarmmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

public class TimedAlarm extends BroadcastReceiver
{
	/**
	 * Notification id for every post; it stays 1 in this class, so each new notification replaces
	 * the one shown before.
	 */
	int stackedID = 1;

	NotificationManager nm;
	
	@Override public void onReceive(Context context, Intent intent)
	{

		String message = intent.getStringExtra("message");
		String title = intent.getStringExtra("title");
		int id = intent.getIntExtra("id", 1);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, new Intent(context, MainActivity.class), 0);
		
        // The manager is fetched once and reused on later calls to this receiver instance.
        if (nm == null)
        {
        	nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			int iconID = context.getResources().getIdentifier("alarm_icon_small", "drawable", context.getPackageName());
			Notification notif = new Notification(iconID, title, System.currentTimeMillis());
			// FLAG_AUTO_CANCEL removes the notification once it is tapped.
			notif.flags |= Notification.FLAG_AUTO_CANCEL;
	        int sound = context.getResources().getIdentifier("alarm_sound", "raw", context.getPackageName());
	        notif.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + sound);
	        notif.setLatestEventInfo(context, title, message, pendingIntent);
	        nm.notify(stackedID, notif);
		}
		else
		{
	    	Notification note = new Notification.Builder(context)
				.setContentTitle(title)
	    		.setContentText(message)
	    		.setSmallIcon(context.getResources().getIdentifier("alarm_icon_small", "drawable", context.getPackageName()))
	    		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("alarm_icon_large", "drawable", context.getPackageName())))
	    		.setAutoCancel(true)
	    		.setTicker(message)
	    		.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + context.getResources().getIdentifier("alarm_sound", "raw", context.getPackageName())))
	    		.setContentIntent(pendingIntent)
	    		.setWhen(System.currentTimeMillis())
	    		.getNotification();

			nm.notify(stackedID, note);
		}
	}
}
