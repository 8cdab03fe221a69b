/*
 * Runs the whole start path in one sequence whose order matters. The SIM values are set first, the
 * consent tap then yields the intent that builds the game screen, and the engine helpers run only
 * after that screen exists, since they act on its window and start activities from it. Each
 * helper's result is printed right after its call. The splash is hidden, shown again animated with
 * a second argument of 0, and hidden once more on the same player, so the printed view counts can
 * be compared.
 */
package com.mellelia.Sanguo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.mellelia.csgamesdk.Unity3DCallback;
import com.mellelia.csgamesdk.Unity3dStartCallback;
import com.renlavio.utility.PhoneInfoManager;
import com.renlavio.utility.Tools;
import com.renlavio.utility.UnitySplash;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The start. Robolectric is the Android host here, and this does the host's part: it launches the
 * app as a fresh install on a phone with a SIM, taps 同意, opens the game screen that this starts,
 * and makes once each the calls that the engine's scripts make, printing what they give. It
 * asserts nothing. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		// Sends Android log output to the console, including the line the player stub writes for
		// each engine message.
		ShadowLog.stream = System.out;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE));
		// This subscriber ID begins with 46000, which PhoneInfoManagerTest maps to carrier code 1.
		sim.setSubscriberId("460001234567890");
		sim.setLine1Number("13800138000");

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("Dialog: " + shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(main).getNextStartedActivity();
		// The intent recorded from the consent tap is passed in, so the game screen starts exactly
		// as the launch activity asked.
		SanguoActivity game = Robolectric.buildActivity(SanguoActivity.class, started).setup().get();
		// The first child of the content frame is the player that SanguoActivity set as its
		// content view.
		ViewGroup player = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Started: " + game.getClass().getName() + ", content " + player.getClass().getName()
				+ " showing " + player.getChildCount() + " splash view");

		Tools tools = Tools.getInstance();
		System.out.println("getDeviceModel: " + tools.getDeviceModel());
		System.out.println("getMetaValue(CHANNEL): " + tools.getMetaValue("CHANNEL"));
		tools.setBrightness("1");
		// Reading the window attributes shows what the string argument became; ToolsTest finds 0.6
		// after a call with 100.
		System.out.println("setBrightness: " + game.getWindow().getAttributes().screenBrightness);
		System.out.println("addQQGroup: " + tools.addQQGroup("groupkey"));
		// addQQGroup starts an activity from the game screen, and the data URI of that activity is
		// printed here.
		System.out.println("  started: " + shadowOf(game).getNextStartedActivity().getData());
		// The app package has its own Tools class besides the utility one, and this prints that
		// class's channel lookup next to the first.
		System.out.println("com.mellelia.Sanguo.Tools getMetaValue(CHANNEL): "
				+ com.mellelia.Sanguo.Tools.getInstance().getMetaValue("CHANNEL"));
		PhoneInfoManager.getOphoneInfo();
		// getOphoneInfo returns nothing, so its result is read from the static infos field it
		// fills.
		System.out.println("getOphoneInfo: " + PhoneInfoManager.infos);
		Unity3DCallback.unity3dSendMessage("sdk");
		Unity3dStartCallback.unity3dSendMessage("referer");
		// Removes the logo splash that SanguoActivity showed, so the animated splash below starts
		// on an empty player.
		UnitySplash.getInstance().onHideSplash();
		System.out.println("onHideSplash: " + player.getChildCount() + " views left on the player");
		UnitySplash.getInstance().onCreate((UnityPlayer) player, 0);
		AnimationDrawable frames = (AnimationDrawable) game.findViewById(R.id.splash_frame).getBackground();
		System.out.println("Animated splash: " + player.getChildCount() + " views, animation running " + frames.isRunning());
		UnitySplash.getInstance().onHideSplash();
		// UnitySplashTest expects zero views and a stopped animation at this point.
		System.out.println("onHideSplash: " + player.getChildCount() + " views left, animation running " + frames.isRunning());

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ExternalFragment fragment = new ExternalFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		System.out.println("ExternalFragment shows: " + ((ViewGroup) fragment.getView()).getChildAt(0));
	}
}
