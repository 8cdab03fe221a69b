/*
 * Collects the carrier code, network type and phone line number from Android's telephony and
 * connectivity services, joins them into one comma-separated string, and hands it to Unity through
 * Unity3dStartCallback. getOphoneInfo builds the string once from UnityPlayer.currentActivity,
 * keeps it in the static infos field, and sends that cached copy again on every later call.
 * getNetWorkInfo gathers the three parts, and getCurrentNetType turns the active connection into a
 * code.
 */
package com.renlavio.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.mellelia.csgamesdk.Unity3dStartCallback;
import com.unity3d.player.UnityPlayer;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PhoneInfoManager {
	/**
	 * Cached result; it stays empty until the first getOphoneInfo call fills it.
	 */
	public static String infos = "";
	private static String[] infoParts = new String[3];

	public static void getOphoneInfo() {
		if (infos == "")
		{
			infoParts = getNetWorkInfo(UnityPlayer.currentActivity);
			if (infoParts[0] != ""  && infoParts[1] != "" && infoParts[2] != "") {
				// Each part is already non-empty after getNetWorkInfo, so a subscriber id starting
				// 46000 on Wi-Fi with no readable line number gives "1,1,0".
				infos = String.format("%s,%s,%s", infoParts[0], infoParts[1], infoParts[2]);
			} else {
				infos = "0,0,0";
			}	
		}
		
		Logger log = Logger.getLogger("lavasoft");
		log.log(Level.WARNING, "~~~~~~~~~~~~~~~~~~~ set phoneinfos 1 " + infos);
		Unity3dStartCallback.unity3dSendPhoneInfosMessage(infos);
	}

	/**
	 * Element 0 is not set when the subscriber id is null or its prefix is not listed. The loop
	 * below replaces null and empty strings with "0".
	 */
	public static String[] getNetWorkInfo(Context context) {

		String[] infoParts = new String[3];
		// 1.获取运营商信息
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = telManager.getSubscriberId();
		if (subscriberId != null) {
			if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")
					|| subscriberId.startsWith("46007"))// 运营商代码
				infoParts[0] = "1";// 中国移动
			else if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006"))
				infoParts[0] = "2";// 中国联通
			else if (subscriberId.startsWith("46003") || subscriberId.startsWith("46005"))
				infoParts[0] = "3";// 中国电信
		}


		// 获取手机网络类型，判断是wifi网络还是手机网络
		infoParts[1] = getCurrentNetType(context);
		infoParts[2] = getTelNum(context);

		for (int j = 0; j < 3; j++) {
			if (infoParts[j] == null || "".equals(infoParts[j])) {
				infoParts[j] = "0";
			}
		}
		return infoParts;

	}

	/**
	 * Returns whatever getLine1Number gives, which can be null or empty; getNetWorkInfo maps both
	 * to "0".
	 */
	public static String getTelNum(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getLine1Number();
	}

	/**
	 * Pairs each connection class with the string code sent to Unity and an int that
	 * getCurrentNetType switches on; UNKOWN carries the text "unkonw" and state 5.
	 */
	enum NetState {
		WIFI("1", 1), CDMA("2", 2), UMTS("3", 3), LTE("4", 4), UNKOWN(
				"unkonw", 5);
		private int state;
		private String type;

		NetState(String type, int state) {
			this.state = state;
			this.type = type;
		}
	}

	public static String getCurrentNetType(Context context) {
		int netType = NetState.UNKOWN.state;
		String type = NetState.UNKOWN.type;
		// 获取手机网络类型，判断是wifi网络还是手机网络
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectMgr.getActiveNetworkInfo();

		if (info == null) {
			netType = NetState.UNKOWN.state;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			netType = NetState.WIFI.state;
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Only the listed subtypes give 2 or 3; any other mobile subtype, unknown ones
			// included, falls to LTE, code "4".
			int iType = info.getSubtype();
			if (iType == TelephonyManager.NETWORK_TYPE_CDMA
					|| iType == TelephonyManager.NETWORK_TYPE_GPRS
					|| iType == TelephonyManager.NETWORK_TYPE_EDGE) {
				netType = NetState.CDMA.state;
			} else if (iType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| iType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| iType == TelephonyManager.NETWORK_TYPE_UMTS
					|| iType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| iType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
				netType = NetState.UMTS.state;
			} else {
				netType = NetState.LTE.state;
			}
		}

		// Maps the numeric state back to its string: with no active network the state is 5, which
		// hits default and returns "unkonw", so the result is never null or empty.
		switch (netType) {
		case 1:
			type = NetState.WIFI.type;
			break;
		case 2:
			type = NetState.CDMA.type;
			break;
		case 3:
			type = NetState.UMTS.type;
			break;
		case 4:
			type = NetState.LTE.type;
			break;
		default:
			type = NetState.UNKOWN.type;
		}
		return type;
	}
}
