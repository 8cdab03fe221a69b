/*
 * Records the creating activity and logs engine messages under the tag Unity instead of delivering
 * them.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the Unity engine's player, which is a host program and is not rebuilt here.
 * It holds only what the project calls: the view the engine draws in, the activity that created
 * it, and the message call into the engine's scripts, which only logs what the engine would
 * receive.
 */
public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
	}
}
