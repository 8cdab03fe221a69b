package com.mellelia.Sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	@Test
	public void engineHelpersWorkOnTheGameScreen() {
		ReflectionHelpers.setStaticField(Tools.class, "tools", null);
		SanguoActivity game = Robolectric.buildActivity(SanguoActivity.class).setup().get();
		Tools tools = Tools.getInstance();
		assertEquals("official", tools.getMetaValue("CHANNEL"));
		assertTrue(tools.joinQQGroup("key9"));
		assertTrue(shadowOf(game).getNextStartedActivity().getDataString().endsWith("%26k%3Dkey9"));
	}
}
