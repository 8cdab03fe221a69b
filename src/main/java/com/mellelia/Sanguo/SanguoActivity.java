/*
 * Makes the engine's player view the whole content of the screen, then passes that player to the
 * splash singleton, which lays its splash views over it.
 */
package com.mellelia.Sanguo;

import android.app.Activity;
import android.os.Bundle;

import com.renlavio.utility.UnitySplash;
import com.unity3d.player.UnityPlayer;

/**
 * The game screen: hosts the engine's player and shows the splash over it until the engine's
 * scripts hide it.
 */
public class SanguoActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		UnitySplash.getInstance().onCreate(mUnityPlayer);
	}
}
