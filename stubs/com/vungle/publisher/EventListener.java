/*
 * Stand-in for the Vungle ad SDK's event callbacks (an ad service, not rebuilt here).
 */
package com.vungle.publisher;

public interface EventListener
{
	void onAdEnd();

	void onAdStart();

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

	void onAdUnavailable(String reason);

	void onCachedAdAvailable();
}
