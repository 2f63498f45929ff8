/*
 * Opens the MainActivity of each of the three plug-in modules under Robolectric and checks its
 * screen and its Settings menu item. Each call to open passes that module's own
 * R.id.action_settings, because each module has its own R class.
 */
package com.calbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	@Test
	public void eachScreenShowsItsLayoutAndHandlesSettings()
	{
		open(com.calbetix.alarmmanager.MainActivity.class, com.calbetix.alarmmanager.R.id.action_settings);
		open(com.calbetix.flurrywrapper.MainActivity.class, com.calbetix.flurrywrapper.R.id.action_settings);
		open(com.calbetix.vunglemanager.MainActivity.class, com.calbetix.vunglemanager.R.id.action_settings);
	}

	/**
	 * Fails the test unless the activity has a support action bar, a single view in its content
	 * frame, and a menu item titled "Settings" that is handled when chosen.
	 */
	private void open(Class<? extends ActionBarActivity> screen, int settingsId)
	{
		ActionBarActivity activity = Robolectric.buildActivity(screen).setup().get();
		assertNotNull(activity.getSupportActionBar());
		ViewGroup content = (ViewGroup)activity.findViewById(android.R.id.content);
		// The content frame holds only what the activity set as its content, so one child means
		// exactly one layout was set.
		assertEquals(1, content.getChildCount());
		// Runs the tasks that setup posted to the paused main looper, which can include filling
		// the toolbar's menu, before the menu is read.
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = ((Toolbar)activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
		assertEquals("Settings", menu.findItem(settingsId).getTitle());
		// performIdentifierAction returns true only when an item with that id exists and choosing
		// it was reported as handled.
		assertTrue(menu.performIdentifierAction(settingsId, 0));
	}
}
