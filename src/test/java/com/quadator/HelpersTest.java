/*
 * Checks helpers of the activity against Robolectric's shadows: the download path under external
 * storage, the app-name list built from installed packages, and the MAC address taken from the
 * Wi-Fi connection.
 */
package com.quadator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void completePathReplacesAPlainFileByTheFolder() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "modao");
		// A plain file sits where the folder belongs; getCompletePath has to turn it into a
		// directory before returning the apk path inside it.
		assertTrue(folder.createNewFile());

		String path = MainActivity.getCompletePath();
		assertTrue(folder.isDirectory());
		assertEquals(new File(folder, "Modao_Android.apk").getPath(), path);
	}

	/**
	 * Registers a package with the shadow package manager; its flags decide whether it counts as a
	 * system app.
	 */
	private static void install(String packageName, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void appNamesListNonSystemAppsWithoutNonBreakingSpaces() {
		// The label carries a non-breaking space, which getAllAppName drops, giving GameA.
		install("org.example.a", "Game\u00a0A", 0);
		install("org.example.sys", "System", ApplicationInfo.FLAG_SYSTEM);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

		// Each name is followed by a bar; Modao comes first and the system package is left out.
		assertEquals("Modao|GameA|", MainActivity.getAllAppName());
		// ListAllAppName logs package and raw label, so the non-breaking space stays in that line.
		activity.ListAllAppName(MainActivity.getAllApps());
		assertEquals(1, AppLog.count("---- org.example.a, Game\u00a0A"));
	}

	@Test
	public void macComesFromTheWifiConnection() {
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("12:34:56:78:9a:bc");
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(wifiInfo);
		// The connection info is set before the activity is created, and its MAC shows up in
		// getMacIp afterwards.
		Robolectric.buildActivity(MainActivity.class).create();

		assertEquals("12:34:56:78:9a:bc", MainActivity.getMacIp());
	}
}
