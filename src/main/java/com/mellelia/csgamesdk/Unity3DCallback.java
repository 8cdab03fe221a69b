/*
 * Forwards a string to the CSGameSdkCallback method of Unity's StaticInstance game object.
 */
package com.mellelia.csgamesdk;

import com.unity3d.player.UnityPlayer;

public class Unity3DCallback {
	 public static void unity3dSendMessage(String str){
		   UnityPlayer.UnitySendMessage("StaticInstance", "CSGameSdkCallback", str);
	   }
}
