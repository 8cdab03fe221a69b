/*
 * Helper reached through one shared instance that lets Unity code read the device model, open a QQ
 * group join link, look up an application meta-data string and change the window brightness. Each
 * instance method obtains its Activity from getActivity, which stores UnityPlayer.currentActivity
 * the first time it is non-null and reuses it afterwards, so Unity's activity must already exist.
 */
package com.renlavio.utility;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Tools {
	private static Tools tools = new Tools();

	static String TAG = "JPush";

	public static String gameObjectName = "";
	public static String funcName = "";

	/**
	 * True until the first getInstance call, which sets it to false; nothing in this class
	 * restores true.
	 */
	public static boolean ISQUIT = true;

	private Activity activity = null;

	/**
	 * Keeps the first non-null activity it sees; while currentActivity is null, later calls look
	 * again.
	 */
	private Activity getActivity() {
		if (activity == null)
			activity = UnityPlayer.currentActivity;
		return activity;
	}

	public static Tools getInstance() {
		if (tools == null)
			tools = new Tools();

		ISQUIT = false;
		return tools;
	}

	public String getDeviceModel() {
		Logger log = Logger.getLogger("lavasoft");
		log.log(Level.WARNING, "getDeviceModel 1");
		return Build.MODEL;
	}

	public boolean addQQGroup(String groupKey) {
		Logger log = Logger.getLogger("lavasoft");
		log.log(Level.WARNING, "addQQGroup 1" + groupKey);
		return joinQQGroup(groupKey);
	}

	public boolean joinQQGroup(String key) {

		Logger log = Logger.getLogger("lavasoft");
		log.log(Level.WARNING, "joinQQGroup 1");
		Intent intent = new Intent();
		// The key is concatenated without encoding onto the already percent-encoded k= parameter.
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		boolean result = false;
		// Any exception from startActivity, such as no app registered for mqqopensdkapi, makes the
		// method return false.
		try {
			getActivity().startActivity(intent);
			log.log(Level.WARNING, "joinQQGroup 222");
			result = true;
		} catch (Exception e) {
		}

		return result;
	}

	public String getMetaValue(String key) {
		android.content.Context context = getActivity();
		String value = null;
		// Null is returned when there is no activity or key, when the package is not found, when
		// no meta-data bundle exists, or when the key is missing or holds a non-string value.
		if (context == null || key == null) {
			return value;
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				Bundle bundle = applicationInfo.metaData;
				if (bundle != null) {
					value = bundle.getString(key);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return value;
	}
	
	/**
	 * The argument is only logged; the brightness set is always 0.6 on the 0 to 1 scale of
	 * screenBrightness.
	 */
	public void setBrightness(String temp) {
		Logger log = Logger.getLogger("lavasoft");
		log.log(Level.WARNING, "setBrightness 11 " + temp);
		Window window = getActivity().getWindow();
		log.log(Level.WARNING, "setBrightness 222");
		android.view.WindowManager.LayoutParams params = window
				.getAttributes();
		log.log(Level.WARNING, "setBrightness 333");
		params.screenBrightness = 0.6f;
		log.log(Level.WARNING, "setBrightness 444");
		// Unity calls this from its own thread; the window is changed on the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					window.setAttributes(params);
				} catch (Exception e) {
					// java.util.logging fills the {0} placeholder with the argument.
					log.log(Level.WARNING,"setBrightness 1111{0}",temp);
				}
			}
		});

		log.log(Level.WARNING, "setBrightness 5555");

	}
}
