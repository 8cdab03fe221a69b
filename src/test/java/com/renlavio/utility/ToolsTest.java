/*
 * Exercises the utility Tools singleton on a new game screen in each test. It covers the device
 * model taken from Build, the group-join deep link and its false result when nothing resolves it,
 * meta-data lookup with present, missing and null keys, and screen brightness set from the main
 * thread and from a background thread.
 */
package com.renlavio.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.mellelia.Sanguo.SanguoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	private SanguoActivity game;
	private Tools tools;

	@Before
	public void openGameScreen() {
		// Tools keeps the first activity it saw; each test starts with a new game screen.
		ReflectionHelpers.setStaticField(Tools.class, "tools", null);
		game = Robolectric.buildActivity(SanguoActivity.class).setup().get();
		tools = Tools.getInstance();
	}

	@Test
	public void deviceModelIsTheBuildModel() {
		ShadowBuild.setModel("MI 8");
		assertEquals("MI 8", tools.getDeviceModel());
	}

	@Test
	public void addQQGroupStartsTheGroupIntentEndingInTheKey() {
		assertTrue(tools.addQQGroup("AbC123"));
		String data = shadowOf(game).getNextStartedActivity().getDataString();
		assertTrue(data.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
		// The group URL is percent-encoded into the url parameter, so its key separator &k= shows
		// up as %26k%3D, with the key last.
		assertTrue(data.endsWith("%26k%3DAbC123"));
	}

	@Test
	public void addQQGroupIsFalseWhenNoAppHandlesIt() {
		// With activity checking on, nothing handles the deep link, and addQQGroup reports this as
		// false instead of throwing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertFalse(tools.addQQGroup("AbC123"));
	}

	@Test
	public void metaValueComesFromTheManifest() {
		assertEquals("official", tools.getMetaValue("CHANNEL"));
		assertNull(tools.getMetaValue("NO_SUCH_KEY"));
		// A null key gives null rather than an exception.
		assertNull(tools.getMetaValue(null));
	}

	@Test
	public void setBrightnessSetsTheWindowTo60Percent() {
		tools.setBrightness("100");
		// An argument of 100 yields 0.6, so the value is not read as a plain percentage of full
		// brightness.
		assertEquals(0.6f, game.getWindow().getAttributes().screenBrightness, 0f);
	}

	@Test
	public void setBrightnessFromTheEngineThreadReachesTheWindow() throws InterruptedException {
		Thread engine = new Thread(() -> tools.setBrightness("100"));
		engine.start();
		engine.join();
		shadowOf(Looper.getMainLooper()).idle();
		// The attributes are read from the view root, which holds what was actually applied after
		// the main looper ran the posted change.
		WindowManager.LayoutParams applied = ReflectionHelpers.getField(
				game.getWindow().getDecorView().getViewRootImpl(), "mWindowAttributes");
		assertEquals(0.6f, applied.screenBrightness, 0f);
	}
}
