/*
 * Checks the vunglemanager Bridge against the VunglePub and UnityPlayer stubs through their log
 * lines. With a package named com.google.android.gms installed, every call reaches Vungle and a
 * completed view is reported to Unity. Without it, nothing reaches either stub.
 */
package com.calbetix.vunglemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final Bridge bridge = new Bridge();

	private static List<String> logged(String tag)
	{
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void withPlayServicesAnAdPlaysAndItsViewReachesUnity()
	{
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(playServices);

		bridge.Init(app, "app-1", true);
		assertTrue(bridge.isCachedAdAvailable());
		// The VunglePub stub plays at once and calls onVideoView(true, 15000, 15000) on the
		// listener. The expected Unity line shows that Bridge forwards only the completed flag, as
		// "true", to VungleManager.onVideoView.
		bridge.playAd(true);
		bridge.onPause();
		bridge.onResume();
		// The playAd line shows that, before playing, playAd(true) set the global config to
		// autoRotate, incentivized and sound on.
		assertEquals(Arrays.asList("init appId app-1 in " + app, "playAd with orientation autoRotate, incentivized true, sound true",
			"host paused", "host resumed"), logged("VunglePub"));
		assertEquals(Arrays.asList("VungleManager.onVideoView(true)"), logged("Unity"));
	}

	@Test
	public void withoutPlayServicesNothingReachesVungle()
	{
		// No package is installed, so the availability check reports it missing. Init never
		// reaches VunglePub, which is why isCachedAdAvailable is false and no call logs anything.
		bridge.Init(app, "app-1", true);
		assertFalse(bridge.isCachedAdAvailable());
		bridge.playAd(true);
		bridge.onPause();
		bridge.onResume();
		assertTrue(logged("VunglePub").isEmpty());
		assertTrue(logged("Unity").isEmpty());
	}
}
