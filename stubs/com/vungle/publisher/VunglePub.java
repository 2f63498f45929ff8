/*
 * Stand-in for the Vungle ad SDK (an ad service, not rebuilt here): after init an ad is cached, and
 * playAd plays it at once through the event listener; nothing is fetched or shown.
 */
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public class VunglePub
{
	private static final String TAG = "VunglePub";
	private static final int AD_DURATION_MILLIS = 15000;
	private static final VunglePub instance = new VunglePub();

	private final GlobalAdConfig globalAdConfig = new GlobalAdConfig();
	private EventListener eventListener;
	private boolean adCached;

	public static VunglePub getInstance()
	{
		return instance;
	}

	public void init(Context context, String appId)
	{
		Log.i(TAG, "init appId " + appId + " in " + context);
		adCached = true;
	}

	public void setEventListener(EventListener eventListener)
	{
		this.eventListener = eventListener;
	}

	public GlobalAdConfig getGlobalAdConfig()
	{
		return globalAdConfig;
	}

	public boolean isCachedAdAvailable()
	{
		return adCached;
	}

	public void playAd()
	{
		Log.i(TAG, "playAd with " + globalAdConfig);
		if (!adCached)
		{
			eventListener.onAdUnavailable("no ad cached");
			return;
		}
		eventListener.onAdStart();
		eventListener.onVideoView(true, AD_DURATION_MILLIS, AD_DURATION_MILLIS);
		eventListener.onAdEnd();
	}

	public void onPause()
	{
		Log.i(TAG, "host paused");
	}

	public void onResume()
	{
		Log.i(TAG, "host resumed");
	}
}
