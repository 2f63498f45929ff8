/*
 * Exposes static wrappers over FlurryAgent for a Unity host. Init stores the context and starts a
 * session with the API key, and onEndSession ends it using that stored context, so Init must come
 * first. Event calls log a plain, a one-parameter or a timed event, and a timed event started by
 * LogTimedEvent is closed by EndTimedEvent with the same eventId. Each call also writes its
 * arguments to the log under FlurryWrapper.
 */
package com.calbetix.flurrywrapper;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class Bridge
{
	/**
	 * Kept between calls so onEndSession passes the context that started the session; null until
	 * Init runs.
	 */
	private static Context _unityContext = null;
	
	public static void Init(Context unityContext, String apiKey)
	{
		_unityContext = unityContext;
		Log.i("FlurryWrapper", "Init:" + _unityContext);
		FlurryAgent.onStartSession(unityContext, apiKey);
	}

	public static void onEndSession()
	{
		Log.i("FlurryWrapper", "onEndSession:" + _unityContext);
		FlurryAgent.onEndSession(_unityContext);
	}

	public static void LogEvent(String eventId)
	{
		Log.i("FlurryWrapper", "LogEvent:" + eventId);
		FlurryAgent.logEvent(eventId);
	}

	public static void LogEvent(String eventId, String eventParamKey, String eventParamValue)
	{
		Log.i("FlurryWrapper", "LogEvent:" + eventId + ", " + eventParamKey + ", " + eventParamValue);
		// Only this overload catches exceptions, logging their message instead of letting them
		// reach the caller.
		try
		{
			// The parameter map always holds exactly one key/value pair, here and in the other
			// parameter overloads.
			Map<String, String> ssMap = new HashMap<String, String>();
			ssMap.put(eventParamKey, eventParamValue);
			FlurryAgent.logEvent(eventId, ssMap);
		}
		catch (Exception e)
		{
			Log.e("FlurryWrapper", e.getMessage());
		}
	}

	public static void LogTimedEvent(String eventId)
	{
		Log.i("FlurryWrapper", "LogTimedEvent:" + eventId);
		FlurryAgent.logEvent(eventId, true);
	}

	public static void LogTimedEvent(String eventId, String eventParamKey, String eventParamValue)
	{
		Log.i("FlurryWrapper", "LogTimedEvent:" + eventId + ", " + eventParamKey + ", " + eventParamValue);
		Map<String, String> ssMap = new HashMap<String, String>();
		ssMap.put(eventParamKey, eventParamValue);
		FlurryAgent.logEvent(eventId, ssMap, true);
	}

	public static void EndTimedEvent(String eventId)
	{
		Log.i("FlurryWrapper", "EndTimedEvent:" + eventId);
		FlurryAgent.endTimedEvent(eventId);
	}

	public static void EndTimedEvent(String eventId, String eventParamKey, String eventParamValue)
	{
		Log.i("FlurryWrapper", "EndTimedEvent:" + eventId + ", " + eventParamKey + ", " + eventParamValue);
		Map<String, String> ssMap = new HashMap<String, String>();
		ssMap.put(eventParamKey, eventParamValue);
		FlurryAgent.endTimedEvent(eventId, ssMap);
	}
}
