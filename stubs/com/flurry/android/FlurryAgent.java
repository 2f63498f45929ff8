/*
 * Stand-in for the Flurry analytics agent, whose served versions lack onStartSession(Context,
 * String): it records the session and each event on this device, one log line each (tag
 * "FlurryAgent"), and sends nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FlurryAgent
{
	private static final String TAG = "FlurryAgent";
	private static final Map<String, Long> timedEventStarts = new HashMap<String, Long>();
	private static String sessionApiKey;

	public static void onStartSession(Context context, String apiKey)
	{
		sessionApiKey = apiKey;
		Log.i(TAG, "session started with key " + apiKey + " in " + context);
	}

	public static void onEndSession(Context context)
	{
		Log.i(TAG, "session with key " + sessionApiKey + " ended in " + context);
		sessionApiKey = null;
	}

	public static void logEvent(String eventId)
	{
		logEvent(eventId, null, false);
	}

	public static void logEvent(String eventId, Map<String, String> parameters)
	{
		logEvent(eventId, parameters, false);
	}

	public static void logEvent(String eventId, boolean timed)
	{
		logEvent(eventId, null, timed);
	}

	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed)
	{
		if (timed)
		{
			timedEventStarts.put(eventId, SystemClock.elapsedRealtime());
		}
		Log.i(TAG, (timed ? "timed event started " : "event ") + eventId + describe(parameters));
	}

	public static void endTimedEvent(String eventId)
	{
		endTimedEvent(eventId, null);
	}

	public static void endTimedEvent(String eventId, Map<String, String> parameters)
	{
		Long start = timedEventStarts.remove(eventId);
		if (start == null)
		{
			Log.w(TAG, "timed event " + eventId + " was not started");
			return;
		}
		Log.i(TAG, "timed event ended " + eventId + " after " + (SystemClock.elapsedRealtime() - start) + " ms" + describe(parameters));
	}

	private static String describe(Map<String, String> parameters)
	{
		return parameters == null ? "" : " " + parameters;
	}
}
