/*
 * Shows a launch screen on top of the UnityPlayer view and removes it later. onCreate stores the
 * player and calls onShowSplash, which adds a full-screen background image plus either a centred
 * logo bitmap or an inflated frame animation, with every resource looked up by name in the app
 * package. onHideSplash removes the added views on the UI thread and stops the animation, so
 * onCreate must run before any hide.
 */
package com.renlavio.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

public class UnitySplash {
	final static String TAG = "UnitySplash";

	private ImageView bgView = null;
	
	private View view = null;

	private static UnitySplash mInstance = null;
	
	AnimationDrawable animationDrawable = null;

	private UnityPlayer mUnityPlayer = null;

	/**
	 * Double-checked creation: the lock is taken only while no instance exists yet.
	 */
	public static UnitySplash getInstance() {
	    if (mInstance == null) {
	        synchronized (UnitySplash.class) {
	            if (mInstance == null) {
	            	mInstance = new UnitySplash();
	            }
	        }
	    }
	    return mInstance;
	}

	/**
	 * The index argument is not read; this overload always chooses the animated splash.
	 */
	public void onCreate(UnityPlayer _player, int _splash_index) {
		mUnityPlayer = _player;

		onShowSplash(true);
	}
	
	public void onCreate(UnityPlayer _player) {
		mUnityPlayer = _player;
		onShowSplash(false);
	}
	//开始显示启动界面
	public void onShowSplash(boolean isAnim) {
		// Does nothing while a background view is still held, so repeated calls do not stack
		// views; onHideSplash clears bgView so the splash can be shown again.
		if (bgView == null)
			try {
				bgView = new ImageView(UnityPlayer.currentActivity);

				String bgName = "tenlon_background";
				String resDic = "drawable";
				String pkName = UnityPlayer.currentActivity.getPackageName();
				Resources r = UnityPlayer.currentActivity.getResources();

				// getIdentifier returns 0 when no such drawable exists, and
				// setBackgroundResource(0) then leaves the view without a background.
				int splash_bg = r.getIdentifier(bgName, resDic, pkName);

				bgView.setBackgroundResource(splash_bg);
				if(isAnim){
					// The background is added first, so the animation layout added by
					// onShowSplashAnim sits above it.
					mUnityPlayer.addView(bgView, r.getDisplayMetrics().widthPixels,
							r.getDisplayMetrics().heightPixels);
					onShowSplashAnim();
				}else{
					onShowSplashLogo();
					mUnityPlayer.addView(bgView, r.getDisplayMetrics().widthPixels,
							r.getDisplayMetrics().heightPixels);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void onShowSplashLogo(){
		String bgName = "tenlon_splash";
		String resDic = "drawable";
		String pkName = UnityPlayer.currentActivity.getPackageName();
		Resources r = UnityPlayer.currentActivity.getResources();

		int splash = r.getIdentifier(bgName, resDic, pkName);
		Bitmap splashBM = BitmapFactory.decodeResource(r, splash);
		bgView.setImageBitmap(splashBM);
		bgView.setScaleType(ImageView.ScaleType.CENTER);
	}
	
	public void onShowSplashAnim(){
		Resources r = UnityPlayer.currentActivity.getResources();

		String pkName = UnityPlayer.currentActivity.getPackageName();
		
		LayoutInflater inflater = LayoutInflater.from(UnityPlayer.currentActivity); 
		int layoutID = r.getIdentifier("tenlon_splash_2","layout",pkName);
		view = inflater.inflate(layoutID, null);
		
		int splash_Anim = r.getIdentifier("splash_anim", "anim",pkName);
		
		int frame_id = view.getResources().getIdentifier("splash_frame", "id", pkName);
		
		ImageView frameView = view.findViewById(frame_id);
		frameView.setBackgroundResource(splash_Anim);
		frameView.setScaleType(ImageView.ScaleType.CENTER);
	
		mUnityPlayer.addView(view);
	
		// The cast needs splash_anim to be a frame animation resource; any other type throws
		// ClassCastException, which onShowSplash catches and prints.
		animationDrawable=(AnimationDrawable) frameView.getBackground();
		animationDrawable.start();
	}

	//隐藏启动界面
	public void onHideSplash() {
		try {
			if (bgView!=null){
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mUnityPlayer.removeView(bgView);
						bgView = null;
					}
				});
			}
			if (view!=null){
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mUnityPlayer.removeView(view);
						view = null;
					}
				});
			}
			// The animation stops at once on the calling thread, while the view removals run later
			// on the UI thread.
			if(animationDrawable!=null){
				animationDrawable.stop();
				animationDrawable=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
