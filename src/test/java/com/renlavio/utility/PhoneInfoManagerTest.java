/*
 * Tests PhoneInfoManager against a game screen whose telephony and connectivity services are
 * Robolectric shadows, so the subscriber ID, line number, permission and active network can be set
 * for each case. Messages to the engine are read back from the log lines the UnityPlayer stub
 * writes under the tag Unity. Each case starts from an empty infos field and a new activity.
 */
package com.renlavio.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.mellelia.Sanguo.SanguoActivity;
import com.mellelia.csgamesdk.Unity3DCallback;
import com.mellelia.csgamesdk.Unity3dStartCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoManagerTest {
	private SanguoActivity game;
	private ShadowTelephonyManager sim;
	private ShadowConnectivityManager network;

	@Before
	public void openGameScreen() {
		// infos is static and holds the last result that was sent. It is blanked here so a value
		// left by an earlier test cannot pass the caching check.
		PhoneInfoManager.infos = "";
		game = Robolectric.buildActivity(SanguoActivity.class).setup().get();
		sim = shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE));
		network = shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	private void connect(int type, int subtype) {
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, subtype, true, NetworkInfo.State.CONNECTED));
	}

	private String lastMessageToEngine() {
		// Takes the newest entry, because each message to the engine adds one log line.
		return ShadowLog.getLogsForTag("Unity").get(ShadowLog.getLogsForTag("Unity").size() - 1).msg;
	}

	@Test
	public void phoneInfoIsSentToTheEngineAndCached() {
		sim.setSubscriberId("460030123456789");
		sim.setLine1Number("13800138000");
		connect(ConnectivityManager.TYPE_WIFI, 0);
		PhoneInfoManager.getOphoneInfo();
		// Prefix 46003 with Wi-Fi connected gives carrier 3, then 1, then the line number, all
		// joined by commas.
		assertEquals("UnitySendMessage(startgame, SetPhoneInfos, 3,1,13800138000)", lastMessageToEngine());

		sim.setSubscriberId("460000123456789");
		PhoneInfoManager.getOphoneInfo();
		// infos still reads 3, not the 1 that the new prefix 46000 maps to, so the second call did
		// not replace the first result.
		assertEquals("3,1,13800138000", PhoneInfoManager.infos);
	}

	@Test
	public void phoneInfoNeedsPhoneStateAccess() {
		sim.setReadPhoneStatePermission(false);
		// Without phone-state access the shadow throws on the subscriber read, and getOphoneInfo
		// lets the SecurityException propagate.
		assertThrows(SecurityException.class, PhoneInfoManager::getOphoneInfo);
	}

	@Test
	public void carrierPrefixesAndNetworkTypes() {
		sim.setLine1Number("");
		// The first entry of each row is the expected carrier code, and the rest are the
		// five-digit MCC+MNC prefixes that map to it.
		String[][] carriers = {{"1", "46000", "46002", "46007"}, {"2", "46001", "46006"}, {"3", "46003", "46005"}};
		for (String[] carrier : carriers) {
			for (int i = 1; i < carrier.length; i++) {
				sim.setSubscriberId(carrier[i] + "0123456789");
				assertEquals(carrier[i], carrier[0], PhoneInfoManager.getNetWorkInfo(game)[0]);
			}
		}
		connect(ConnectivityManager.TYPE_WIFI, 0);
		// The subscriber still starts with 46005 from the loop, which gives carrier 3, and an
		// empty line number comes back as 0.
		assertArrayEquals(new String[] {"3", "1", "0"}, PhoneInfoManager.getNetWorkInfo(game));
		sim.setSubscriberId("310260123456789");
		sim.setLine1Number(null);
		// A prefix outside the table gives carrier 0, and a null line number also gives 0.
		assertArrayEquals(new String[] {"0", "1", "0"}, PhoneInfoManager.getNetWorkInfo(game));

		// Mobile subtypes map by generation: EDGE to 2, HSDPA to 3 and NR to 4. With no active
		// network, the result is the literal string unkonw.
		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
		assertEquals("2", PhoneInfoManager.getCurrentNetType(game));
		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSDPA);
		assertEquals("3", PhoneInfoManager.getCurrentNetType(game));
		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR);
		assertEquals("4", PhoneInfoManager.getCurrentNetType(game));
		network.setActiveNetworkInfo(null);
		assertEquals("unkonw", PhoneInfoManager.getCurrentNetType(game));
	}

	@Test
	public void callbacksReachTheirOwnEngineObjects() {
		Unity3DCallback.unity3dSendMessage("pay ok");
		assertEquals("UnitySendMessage(StaticInstance, CSGameSdkCallback, pay ok)", lastMessageToEngine());
		Unity3dStartCallback.unity3dSendMessage("ref");
		assertEquals("UnitySendMessage(startgame, ReceiveReferer, ref)", lastMessageToEngine());
	}
}
