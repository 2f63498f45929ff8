/*
 * Static entry points that pack an alarm request into an Intent for AlarmCreator and start that
 * service, which does the scheduling or cancelling off the caller's thread. FireNotification's
 * time is seconds from now, and CancelNotification needs the id that was used to fire.
 */
package com.calbetix.alarmmanager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Bridge
{
	public static int stackedID = 1;

	public static void FireNotification(Context context, String title, String message, long time, int id)
	{
		Log.e("AlarmManager", "Bridge:FireNotification " + id + ", time " + time);
		
		Intent i = new Intent(context, AlarmCreator.class);
		
		i.putExtra("isCancel", false);
		i.putExtra("time", time);
		i.putExtra("message", message);
		i.putExtra("title", title);
		i.putExtra("id", id);
		
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(i);
	}

	public static void CancelNotification(Context context, int id)
	{
		Log.e("AlarmManager", "Bridge:CancelNotification " + id);
		
		Intent i = new Intent(context, AlarmCreator.class);
		i.putExtra("isCancel", true);
		i.putExtra("id", id);
		
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(i);
	}
}
