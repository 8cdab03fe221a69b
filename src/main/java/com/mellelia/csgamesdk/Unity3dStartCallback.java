/*
 * Sends strings to the Unity game object named startgame: referer data goes to ReceiveReferer, and
 * the phone-info string goes to SetPhoneInfos after it is logged.
 */
package com.mellelia.csgamesdk;

import com.unity3d.player.UnityPlayer;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Unity3dStartCallback {
	public static void unity3dSendMessage(String str) {
		UnityPlayer.UnitySendMessage("startgame", "ReceiveReferer", str);
	}

	public static void unity3dSendPhoneInfosMessage(String str) {

		Logger log = Logger.getLogger("lavasoft");
		log.log(Level.WARNING, "~~~~~~~~~~~~~~~ send phoneinfos to unity 2 " + str);
		UnityPlayer.UnitySendMessage("startgame", "SetPhoneInfos", str); 
	}
}
