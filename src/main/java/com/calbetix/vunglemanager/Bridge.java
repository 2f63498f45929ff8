/*
 * Wraps the Vungle publisher SDK with instance methods for a Unity host. Init sets vunglePub only
 * when Google Play services report available, so until then every other method does nothing and
 * isCachedAdAvailable returns false. The listener logs ad events and forwards to Unity whether a
 * video was fully watched. onPause and onResume pass the host's lifecycle through to the SDK.
 */
package com.calbetix.vunglemanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

public class Bridge
{
	/**
	 * Null until Init succeeds; each method checks it before touching the SDK.
	 */
	VunglePub vunglePub = null;

	private final EventListener vungleListener = new EventListener()
	{
		@Override public void onAdEnd()
		{
			Log.i("VungleManager","onAdEnd");
		}

		@Override public void onAdStart()
		{
			Log.i("VungleManager", "onAdStart");
		}

		@Override public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis)
		{
			Log.i("VungleManager", "onVideoView: isCompleted:" + (isCompletedView ? "true" : "false"));

			// Sent as the text "true" or "false" because UnitySendMessage carries a single string
			// argument.
			String completed = (isCompletedView ? "true" : "false");

			try
			{
				// Calls method onVideoView on the Unity object named VungleManager; any exception
				// is logged so the SDK callback returns normally.
				UnityPlayer.UnitySendMessage("VungleManager", "onVideoView", completed);
			}
			catch(Exception e)
			{
				Log.i("VungleManager", "Exception: " + e.getMessage());
			}
		}

		@Override public void onAdUnavailable(String reason)
		{
			Log.i("VungleManager", "onAdUnavailable: " + reason);
		}

		@Override public void onCachedAdAvailable()
		{
			Log.i("VungleManager", "onCachedAdAvailable");
		}
	};

	public void Init(Context unityContext, String appId, boolean isIncentivized)
	{
		// A result of 0 is ConnectionResult.SUCCESS, meaning services are available.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(unityContext) == 0)
		{
			vunglePub = VunglePub.getInstance();
			Log.i("VungleManager", "Init appId:" + appId);
			vunglePub.init(unityContext, appId);

			vunglePub.setEventListener(vungleListener);

			// Settings on the global ad config apply to every later playAd call.
			vunglePub.getGlobalAdConfig().setOrientation(Orientation.autoRotate);
			vunglePub.getGlobalAdConfig().setIncentivized(isIncentivized);
		}
	}

	public boolean isCachedAdAvailable()
	{
		if (vunglePub == null)
		{
			return false;
		}

		return vunglePub.isCachedAdAvailable();
	}

	public void playAd(boolean soundEnabled)
	{
		if (vunglePub != null)
		{
			// Sound is written to the global config, so the choice also holds for later plays
			// until changed.
			vunglePub.getGlobalAdConfig().setSoundEnabled(soundEnabled);
			vunglePub.playAd();
		}
	}

	public void onPause()
	{
		if (vunglePub != null)
		{
			Log.i("VungleManager", "onPause");
			vunglePub.onPause();
		}
	}

	public void onResume()
	{
		if (vunglePub != null)
		{
			Log.i("VungleManager", "onResume");
			vunglePub.onResume();
		}
	}
}
