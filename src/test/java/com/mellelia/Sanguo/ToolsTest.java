/*
 * Checks the app package's Tools on a freshly built game screen: the manifest channel lookup, the
 * group-join intent ending in the encoded key, and a brightness call from another thread that
 * reaches the window once the main looper runs.
 */
package com.mellelia.Sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	@Test
	public void engineHelpersWorkOnTheGameScreen() throws InterruptedException {
		// Clears the cached instance, so getInstance binds to this test's game screen.
		ReflectionHelpers.setStaticField(Tools.class, "tools", null);
		SanguoActivity game = Robolectric.buildActivity(SanguoActivity.class).setup().get();
		Tools tools = Tools.getInstance();
		assertEquals("official", tools.getMetaValue("CHANNEL"));
		assertTrue(tools.joinQQGroup("key9"));
		assertTrue(shadowOf(game).getNextStartedActivity().getDataString().endsWith("%26k%3Dkey9"));

		Thread engine = new Thread(() -> tools.setBrightness("100"));
		engine.start();
		engine.join();
		// The change made off the main thread only lands after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		WindowManager.LayoutParams applied = ReflectionHelpers.getField(
				game.getWindow().getDecorView().getViewRootImpl(), "mWindowAttributes");
		assertEquals(0.6f, applied.screenBrightness, 0f);
	}
}
