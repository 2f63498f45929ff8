/*
 * Checks that the flurrywrapper Bridge's static calls reach FlurryAgent by reading back, in call
 * order, the lines the FlurryAgent stub logs under its tag. A parameter given as a key and a value
 * shows up as a one-entry map, for example "{chips=500}".
 */
package com.calbetix.flurrywrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private static List<String> recorded()
	{
		// ShadowLog keeps every entry logged during the test; only the message texts are kept here
		// so that they can be compared as strings.
		return ShadowLog.getLogsForTag("FlurryAgent").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void sessionRunsFromInitToEndWithTheSameContext()
	{
		Bridge.Init(app, "KEY1");
		Bridge.onEndSession();
		// Both lines must name the same application, so the context passed to Init is the one that
		// onEndSession hands to the agent.
		assertEquals(Arrays.asList("session started with key KEY1 in " + app, "session with key KEY1 ended in " + app), recorded());
	}

	@Test
	public void eventsAreRecordedWithTheirParameter()
	{
		Bridge.LogEvent("spin");
		Bridge.LogEvent("win", "chips", "500");
		assertEquals(Arrays.asList("event spin", "event win {chips=500}"), recorded());
	}

	@Test
	public void timedEventsEndWithTheirDurationAndParameter()
	{
		Bridge.LogTimedEvent("round");
		Bridge.LogTimedEvent("bonus", "level", "3");
		// Both events start at the same looper time, and this moves SystemClock.elapsedRealtime
		// ahead 1500 ms, so each one ends "after 1500 ms".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Bridge.EndTimedEvent("round");
		Bridge.EndTimedEvent("bonus", "result", "won");
		assertEquals(Arrays.asList("timed event started round", "timed event started bonus {level=3}",
			"timed event ended round after 1500 ms", "timed event ended bonus after 1500 ms {result=won}"), recorded());
	}
}
