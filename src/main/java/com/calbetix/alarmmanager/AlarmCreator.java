/*
 * Schedules and cancels one-shot alarms from request intents. onHandleIntent reads the isCancel
 * extra and calls either setOneTimeAlarm, which registers a broadcast to TimedAlarm with
 * AlarmManager, or cancelAlarm, which removes that broadcast and its notification. Both methods
 * rely on am having been set by onHandleIntent first.
 */
package com.calbetix.alarmmanager;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

public class AlarmCreator extends IntentService
{
	AlarmManager am = null;
	
	Intent intent = null;

	public void onHandleIntent(Intent intent)
	{
		Log.e("AlarmManager", "Handling intent " + intent.getExtras().toString());

		if (am == null)
		{
			am = (AlarmManager)getSystemService(ALARM_SERVICE);
		}

		boolean isCancel = intent.getExtras().getBoolean("isCancel");
		
		if (isCancel)
		{
			int id = intent.getIntExtra("id", 1);
			cancelAlarm(id);
		}
		else
		{
			// A missing time gives 0, which schedules the alarm for the current moment.
			long time = intent.getLongExtra("time", 0);
			String message = intent.getStringExtra("message");
			String title = intent.getStringExtra("title");
			int id = intent.getIntExtra("id", 1);
			
			setOneTimeAlarm(title, message, time, id);
		}
	}
	
	public AlarmCreator()
	{
		super("AlarmCreator");
	}

	public void setOneTimeAlarm(String title, String message, long time, int id)
	{
		Log.e("AlarmManager", "setting alarm id " + id);
		
		if (intent == null)
		{
			intent = new Intent(this, TimedAlarm.class);
		}

		intent.putExtra("message", message);
		intent.putExtra("title", title);
		intent.putExtra("id", id);

		// time is given in seconds from now
		PendingIntent sender = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The id is the PendingIntent request code, so each id is a separate alarm and
		// FLAG_UPDATE_CURRENT lets a repeated id refresh its extras; for time 90 the alarm fires
		// at now plus 90000 ms.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time * 1000, sender);
	}

	public void cancelAlarm(int id)
	{
		Log.e("AlarmManager", "cancelling alarm id " + id);
		
		if (intent == null)
		{
			intent = new Intent(this, TimedAlarm.class);
		}
		
		// The same target and request code match the scheduled PendingIntent, because extras are
		// ignored when matching, so am.cancel removes it.
		PendingIntent sender = PendingIntent.getBroadcast(this, id, intent, 0);
		am.cancel(sender);
		sender.cancel();
		
	    NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	    // The alarm id doubles as the notification id to clear.
	    nm.cancel(id);
	}
}
