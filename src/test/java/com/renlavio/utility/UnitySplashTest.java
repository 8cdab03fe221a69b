/*
 * Checks the splash views that UnitySplash lays on the game screen's player. The default splash,
 * built during SanguoActivity.onCreate, is one unscaled, centered logo image over the background
 * drawable. onCreate with a second argument of 0 instead adds a two-frame animation above that
 * background. onHideSplash removes every child and stops the animation.
 */
package com.renlavio.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mellelia.Sanguo.R;
import com.mellelia.Sanguo.SanguoActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnitySplashTest {
	private SanguoActivity game;
	private UnityPlayer player;

	@Before
	public void openGameScreen() {
		// The splash is a singleton that outlives each test's activity.
		ReflectionHelpers.setStaticField(UnitySplash.class, "mInstance", null);
		game = Robolectric.buildActivity(SanguoActivity.class).setup().get();
		// The player is the single child of the content frame, as set by SanguoActivity.
		player = (UnityPlayer) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private AnimationDrawable showAnimatedSplash() {
		// The game screen already shows the logo splash, so hiding it first leaves the player
		// empty and the counts below see only the animated one.
		UnitySplash.getInstance().onHideSplash();
		UnitySplash.getInstance().onCreate(player, 0);
		return (AnimationDrawable) player.findViewById(R.id.splash_frame).getBackground();
	}

	@Test
	public void gameScreenShowsTheLogoUnscaledOverTheBackground() {
		// The player stub records the activity that created it.
		assertSame(game, UnityPlayer.currentActivity);
		assertEquals(1, player.getChildCount());
		ImageView logo = (ImageView) player.getChildAt(0);
		assertEquals(R.drawable.tenlon_background, shadowOf(logo.getBackground()).getCreatedFromResId());
		Bitmap bitmap = ((BitmapDrawable) logo.getDrawable()).getBitmap();
		// A fixed value in the top-left pixel confirms that the bitmap was loaded from the
		// expected image.
		assertEquals(0xFFFFA000, bitmap.getPixel(0, 0));
		assertEquals(ImageView.ScaleType.CENTER, logo.getScaleType());
		// CENTER draws the bitmap at its own size, while the view itself spans the full display
		// width.
		assertEquals(game.getResources().getDisplayMetrics().widthPixels, logo.getLayoutParams().width);
	}

	@Test
	public void animatedSplashRunsTheFramesAboveTheBackground() {
		AnimationDrawable frames = showAnimatedSplash();
		assertEquals(2, player.getChildCount());
		assertEquals(R.drawable.tenlon_background, shadowOf(player.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(2, frames.getNumberOfFrames());
		// The frames are already running, so showing the splash starts the animation without a
		// separate start call.
		assertTrue(frames.isRunning());
	}

	@Test
	public void hideSplashRemovesItsViewsAndStopsTheAnimation() {
		AnimationDrawable frames = showAnimatedSplash();
		UnitySplash.getInstance().onHideSplash();
		assertEquals(0, player.getChildCount());
		// The background view is removed as well, and the animation is stopped, not just detached
		// with its view.
		assertFalse(frames.isRunning());
	}
}
