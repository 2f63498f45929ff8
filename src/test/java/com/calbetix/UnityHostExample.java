/*
 * Plays the game's role in a single Robolectric run. It takes a started activity as host and
 * installs a package named com.google.android.gms so that the Vungle calls go through. It then
 * drives the Flurry and Vungle bridges and schedules two notifications, cancelling one. Next it
 * fires the remaining alarm by hand and taps the notification it posts. Each Bridge call that
 * schedules or cancels only starts a service, so AlarmTest.runStartedServices must run before the
 * alarms are read. All results go to standard output.
 */
package com.calbetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.calbetix.alarmmanager.AlarmTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: plays the part of the Unity game, whose C# scripts call the three plug-ins' Bridge
 * classes, and Android's part that Robolectric leaves to its caller; it asserts nothing.
 * Run with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void playTheGame() throws Exception
	{
		// Sends every android.util.Log line, including the stubs' records, to standard output.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Activity game = Robolectric.buildActivity(com.calbetix.alarmmanager.MainActivity.class).setup().get();
		// Registering this package makes the Play services availability check report it present;
		// the vunglemanager tests show that without it no ad call reaches Vungle.
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(game.getPackageManager()).installPackage(playServices);

		com.calbetix.flurrywrapper.Bridge.Init(game, "EXAMPLE_API_KEY");
		com.calbetix.flurrywrapper.Bridge.LogEvent("GameStarted");
		com.calbetix.flurrywrapper.Bridge.LogEvent("ChipsBought", "amount", "500");
		com.calbetix.flurrywrapper.Bridge.LogTimedEvent("SlotRound");
		// Advances the paused main-looper clock, which SystemClock.elapsedRealtime follows, so the
		// timed event is recorded as ending after 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		com.calbetix.flurrywrapper.Bridge.EndTimedEvent("SlotRound", "result", "win");
		com.calbetix.flurrywrapper.Bridge.onEndSession();

		com.calbetix.vunglemanager.Bridge ads = new com.calbetix.vunglemanager.Bridge();
		ads.Init(game, "EXAMPLE_APP_ID", true);
		System.out.println("Ad cached: " + ads.isCachedAdAvailable());
		ads.playAd(true);
		ads.onPause();
		ads.onResume();

		com.calbetix.alarmmanager.Bridge.FireNotification(game, "Free chips", "Your daily bonus is waiting", 60, 1);
		com.calbetix.alarmmanager.Bridge.FireNotification(game, "Tournament", "The tournament starts soon", 120, 2);
		AlarmTest.runStartedServices(app);
		printAlarms(app);
		// Cancelling goes through a service as well, so it takes effect only in the
		// runStartedServices call that follows; after that, only alarm 1 is left.
		com.calbetix.alarmmanager.Bridge.CancelNotification(game, 2);
		AlarmTest.runStartedServices(app);
		printAlarms(app);

		// Robolectric never fires scheduled alarms by itself, so each alarm's PendingIntent is
		// sent by hand. The idle call that follows then runs the queued broadcast, which posts the
		// notification.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager)app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
		{
			alarm.operation.send();
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (Notification note : shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
		{
			System.out.println("Notification posted: " + note.extras.getString(Notification.EXTRA_TITLE) + ": " + note.extras.getString(Notification.EXTRA_TEXT));
			// Sending the tap intent only records the activity start on the shadow application,
			// and getNextStartedActivity reads that record back.
			note.contentIntent.send();
			System.out.println("Its tap opened " + shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Prints each scheduled alarm's "id" extra and the time left until it triggers. Math.round on
	 * the seconds as a double rounds to the nearest second rather than truncating, so 59.6 s
	 * prints as 60.
	 */
	private static void printAlarms(Application app)
	{
		for (ScheduledAlarm alarm : shadowOf((AlarmManager)app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
		{
			System.out.println("Alarm " + shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0) + " scheduled in "
				+ Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 1000.0) + " s");
		}
	}
}
