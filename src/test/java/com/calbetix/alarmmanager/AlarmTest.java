/*
 * Checks the alarmmanager plug-in's path from Bridge to a notification. FireNotification and
 * CancelNotification only start services, and runStartedServices hands each one to AlarmCreator,
 * which schedules or cancels an RTC_WAKEUP alarm. The alarm's PendingIntent is a broadcast to
 * TimedAlarm carrying the title, message and id. Sending it posts the notification, and tapping
 * the notification opens MainActivity. The tests also pin down that the alarm's request code is
 * the id, so a second fire with the same id replaces the first alarm.
 */
package com.calbetix.alarmmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest
{
	/**
	 * JUnit builds a new instance for each test, so these fields read the application that
	 * Robolectric set up for that test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager)app.getSystemService(Context.ALARM_SERVICE);

	/** Plays Android's part: hands each service intent that Bridge started to AlarmCreator. */
	public static void runStartedServices(Application app)
	{
		// getNextStartedService removes each intent it returns, so this loop drains the queue and
		// a later call does not rerun the same intents. Robolectric only records startService, so
		// the handler is invoked directly on this thread.
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null)
		{
			// Fails if Bridge started any service other than AlarmCreator.
			assertEquals(AlarmCreator.class.getName(), intent.getComponent().getClassName());
			Robolectric.buildService(AlarmCreator.class, intent).create().get().onHandleIntent(intent);
		}
	}

	@Test
	public void fireNotificationSchedulesAlarmThatPostsNotificationOpeningTheApp() throws Exception
	{
		// Read before the call so that the trigger time can be checked against before plus the 90
		// s delay.
		long before = System.currentTimeMillis();
		Bridge.FireNotification(app, "Bonus", "Your chips are ready", 90, 7);
		runStartedServices(app);

		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		ScheduledAlarm alarm = scheduled.get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// A 90 s delay should trigger at before + 90000 ms; the 5000 ms margin covers the time
		// that passes between reading before and scheduling.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - (before + 90000)) < 5000);
		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TimedAlarm.class.getName(), broadcast.getComponent().getClassName());
		assertEquals("Bonus", broadcast.getStringExtra("title"));
		assertEquals("Your chips are ready", broadcast.getStringExtra("message"));
		assertEquals(7, broadcast.getIntExtra("id", 0));

		alarm.operation.send();
		// The broadcast sent above is queued on the main looper and runs, posting the
		// notification, only when the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		Notification note = posted.get(0);
		assertEquals("Bonus", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your chips are ready", note.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Your chips are ready", note.tickerText);
		assertTrue((note.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(app.getResources().getIdentifier("alarm_icon_small", "drawable", app.getPackageName()), note.getSmallIcon().getResId());
		// getIdentifier returns 0 when the drawable is missing, which would let the previous
		// assertion pass vacuously, so a nonzero id is required.
		assertTrue(note.getSmallIcon().getResId() != 0);

		note.contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void cancelNotificationCancelsOnlyTheAlarmWithItsId()
	{
		// Both fires and the cancel are queued before any service runs, so AlarmCreator handles
		// them in start order. The surviving alarm's request code of 8 shows that alarms are keyed
		// by id.
		Bridge.FireNotification(app, "t", "m", 90, 7);
		Bridge.FireNotification(app, "t", "m", 90, 8);
		Bridge.CancelNotification(app, 7);
		runStartedServices(app);

		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(8, shadowOf(scheduled.get(0).operation).getRequestCode());
		// Confirms that runStartedServices drained the queue.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void fireNotificationAgainWithSameIdCarriesTheNewTitleAndMessage()
	{
		Bridge.FireNotification(app, "Old", "old", 90, 7);
		Bridge.FireNotification(app, "New", "new", 90, 7);
		runStartedServices(app);

		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		Intent broadcast = shadowOf(scheduled.get(0).operation).getSavedIntent();
		assertEquals("New", broadcast.getStringExtra("title"));
		assertEquals("new", broadcast.getStringExtra("message"));
	}
}
