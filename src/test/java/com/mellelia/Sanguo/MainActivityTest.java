/*
 * Drives the launch activity through Robolectric to pin down its consent flow. A first launch
 * shows an agreement dialog that cannot be cancelled. Agreeing stores consent and starts
 * SanguoActivity, while declining records the answer and finishes without starting anything. A
 * later launch then follows whatever answer was stored. A separate case shows that an install
 * whose update time differs from its install time skips the dialog. The helpers read the newest
 * dialog from Robolectric's shadow registry, and they idle the main looper after each click.
 */
package com.mellelia.Sanguo;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, MODE_PRIVATE);
	}

	private void click(int button) {
		dialog().getButton(button).performClick();
		// AlertDialog buttons deliver their listener through a handler message, so the main looper
		// is idled to run it before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstLaunchShowsTheWholeAgreementThatOnlyItsButtonsClose() {
		launch();
		AlertDialog dialog = dialog();
		assertTrue(dialog.isShowing());
		assertEquals("用户协议与隐私协议", shadowOf(dialog).getTitle().toString());
		String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertTrue(text.startsWith("欢迎进入游戏\n"));
		assertTrue(text.endsWith("有管辖权的人民法院管辖。\n"));
		assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The dialog is not cancelable, so back or a tap outside cannot dismiss it, and only the
		// two buttons close it.
		assertFalse(shadowOf(dialog).isCancelable());
	}

	@Test
	public void agreeStoresConsentAndOpensTheGameNowAndOnLaterLaunches() {
		// With activity checking on, starting an activity the manifest does not resolve would
		// throw, so this case also proves that SanguoActivity is declared.
		shadowOf(app).checkActivities(true);
		MainActivity activity = launch();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(prefs("IsAgree").getBoolean("Agree", false));
		assertTrue(activity.isFinishing());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SanguoActivity.class.getName(), started.getComponent().getClassName());

		// The latest-dialog record survives between launches within one test. Resetting it lets a
		// null result prove that the second launch showed no dialog.
		ShadowDialog.reset();
		MainActivity later = launch();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(later.isFinishing());
		assertEquals(SanguoActivity.class.getName(),
				shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void declineStoresTheAnswerClosesWithoutTheGameAndAsksAgainNextLaunch() {
		MainActivity activity = launch();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(prefs("FirstRun").getBoolean("First", false));
		// The default of true makes this fail when Agree is absent, so it checks that false was
		// actually written, not just left unset.
		assertFalse(prefs("IsAgree").getBoolean("Agree", true));
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowDialog.reset();
		MainActivity later = launch();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(dialog().isShowing());
		assertFalse(later.isFinishing());
	}

	@Test
	public void updatedInstallThatNeverAnsweredGoesStraightToTheGame() {
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// The last update is moved one second past the first install, with no stored answer, and
		// that alone is the setup this case needs to skip the dialog.
		info.lastUpdateTime = info.firstInstallTime + 1000;
		MainActivity activity = launch();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(activity.isFinishing());
		assertEquals(SanguoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
