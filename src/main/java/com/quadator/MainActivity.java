/*
 * Runs a MIDlet-style game inside an Android activity, which also serves as the game's Toolkit.
 * onCreate loads settings from /modao.txt into static fields of MainCanvas and records device
 * details. It also picks a logical screen size and scale factors from the real display. Unless
 * TENCENT_VERSION is set, onResume shows a splash view and starts a background thread that creates
 * the MIDlet class named in jad.properties. Lifecycle callbacks are then forwarded to that MIDlet,
 * and handler plus invokeAndWait let other threads run work on the thread that ran onCreate. Much
 * state is shared through static fields such as DEFAULT_ACTIVITY and the Wi-Fi info.
 */
package com.quadator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.igexin.slavesdk.MessageManager;
import com.quadator.modao.MainCanvas;
import com.quadator.modao.Tools;
import com.j2ab.android.io.LogOutputStream;
import com.j2ab.android.lcdui.Toolkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import util.MainMidlet;

public class MainActivity extends Activity implements Toolkit {

	/**
	 * Together with myFolder, names the file whose full path getCompletePath builds: <external
	 * storage>/modao/Modao_Android.apk.
	 */
	static final String apkName = "Modao_Android";
	static final String myFolder = "modao";

	/**
	 * Set by the constructor, so it always refers to the most recently constructed activity;
	 * getIns and several static helpers read it.
	 */
	public static MainActivity DEFAULT_ACTIVITY;
	public static WifiManager m_wifiMgr;
	/**
	 * Captured once in onCreate; getMacIp reads this snapshot rather than querying Wi-Fi again.
	 */
	public static WifiInfo m_wifiInfo;


	private static final String SYSTEM_OUT = "System.out";

	private static final String SYSTEM_ERR = "System.err";

	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;

	private static final String JAD_PROPERTIES = "jad.properties";

	private static final String MIDLET_PROPERTY = "midlet";



	/**
	 * Stays null until mainThread finishes createMIDlet, and is cleared again in onDestroy;
	 * callers check it for null before use.
	 */
	private MIDlet midlet;

	/**
	 * The Handler is built while the activity is constructed, so its callback runs on that
	 * thread's looper. Returning false lets Handler.handleMessage run after the callback as well.
	 */
	private final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Tools.print("main activity ---- will call back  " + msg.what);
			if (midlet != null) {
				midlet.callback(msg);
			} else {
				Tools.print("midlet is null , " + msg);
			}
			return false;
		}
	});
	/**
	 * Set to the thread that ran onCreate; invokeAndWait compares against it to decide whether to
	 * run inline or post and block.
	 */
	private Thread eventThread;


	/**
	 * Monitor shared by every invokeAndWait caller and by the wrapper runnable it posts.
	 */
	private Object lock = new Object();

	/**
	 * Publishes this instance statically before any lifecycle callback, so MainMidlet and getIns
	 * can reach it from the start.
	 */
	public MainActivity() {
		DEFAULT_ACTIVITY = this;
		MainMidlet.setMainActivity(DEFAULT_ACTIVITY);
	}

	public static MainActivity getIns() {
		return DEFAULT_ACTIVITY;
	}

	public MIDlet getMIDlet() {
		return midlet;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Has a side effect: a plain file already named modao is deleted and the directory is created.
	 * The returned path points at the apk file name inside that directory, whether or not the file
	 * exists.
	 */
	public static String getCompletePath() {
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + myFolder);
		if (f.exists() && !f.isDirectory()) {
			f.delete();
		}
		if (!f.exists() && !f.isDirectory()) {
			f.mkdirs();
		}
		return Environment.getExternalStorageDirectory() + File.separator
				+ myFolder + File.separator + apkName + ".apk";
	}

	/**
	 * Shows a confirm dialog; only the positive button finishes the activity, while the negative
	 * button just dismisses.
	 */
	public void onClick() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("退出");
		alertDialog.setMessage("确认退出《" + getString(R.string.app_name) + "》?");
		alertDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						finish();
					}
				});

		alertDialog.setNegativeButton("返回",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
					}
				});

		alertDialog.show();
	}

	/**
	 * When called on eventThread the runnable runs at once, which avoids blocking the thread that
	 * would have to process the post. Otherwise it is wrapped, posted to handler, and the caller
	 * blocks until the wrapper marks its own done flag.
	 */
	@Override
	public void invokeAndWait(final Runnable runnable) {
		if (Thread.currentThread() == eventThread) {
			runnable.run();
		} else {
			final boolean[] done = new boolean[1];
			Runnable r = new Runnable() {
				@Override
				public void run() {
					synchronized (lock) {
						runnable.run();
						done[0] = true;
						lock.notifyAll();
					}
				}
			};
			// The lock is held from before the post until wait() releases it, and the posted
			// wrapper needs that lock to run, so notifyAll() cannot fire before this thread is
			// waiting. It also wakes other callers, so each waits until its own runnable is done.
			// If interrupted, this returns without waiting for the runnable to finish.
			synchronized (lock) {
				handler.post(r);
				try {
					while (!done[0]) {
						lock.wait();
					}
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Logs every asset name under path, recursing into each entry by appending its name directly
	 * to path.
	 */
	private void list(String path, AssetManager assetManager)
			throws IOException {
		String[] assets = assetManager.list(path);
		Log.v(getClass().getName(), "found " + assets.length + " assets for "
				+ path);
		for (int i = 0; i < assets.length; i++) {
			String asset = assets[i];
			Log.v(getClass().getName(), "asset " + i + "=" + asset);
			list(path + asset, assetManager);
		}
	}

	/**
	 * Can be started only once; onResume starts it only when midlet is null and it is not already
	 * running. It does the MIDlet creation and first doStartApp off the UI thread while the splash
	 * view is shown.
	 */
	Thread mainThread = new Thread() {
		@Override
		public void run() {
			Tools.print("will START createMIDlet");
			final MIDlet midlet = createMIDlet();
			Tools.print("will createMIDlet finish");
			MainActivity.this.midlet = midlet;
			midlet.init();
			if (midlet != null) {
				try {
					midlet.doStartApp();
					Tools.print("actcity midlet.doStartApp() finish");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	};

	private View defaultView;

	public View getDefaultView() {
		return defaultView;
	}

	/**
	 * ip_index, ad_code and res_type must be present integers, or Integer.valueOf throws
	 * NumberFormatException, which the IOException catch does not handle. A missing debug key
	 * gives false, because Boolean.valueOf(null) is false.
	 */
	void readSetting() {
		InputStream is = Tools.loadCommon("/modao.txt");
		Log.w("MD", "readSetting is = " + is);
		Properties properties = new Properties();
		try {
			properties.load(is);
			is.close();
			MainCanvas.ips = new String[2];

			MainCanvas.ips[0] = properties.getProperty("w_ip");
			MainCanvas.ips[1] = properties.getProperty("n_ip");
			// Only the low byte is kept, so values outside -128..127 wrap.
			MainCanvas.ipIndex = Integer.valueOf(properties
					.getProperty("ip_index")).byteValue();
			MainCanvas.AD_CODE = Integer.valueOf(properties
					.getProperty("ad_code"));
			// The version flags are derived from the single ad_code value; for example, ad_code 48
			// sets both TENCENT_VERSION and TENCENT_VERSION_HALL, while 49 sets only
			// TENCENT_VERSION.
			MainCanvas.DANGLE_VERSION = MainCanvas.AD_CODE == 62;
			MainCanvas.TENCENT_VERSION = MainCanvas.AD_CODE == 49
					|| MainCanvas.AD_CODE == 48;
			MainCanvas.TENCENT_VERSION_HALL = MainCanvas.AD_CODE == 48;
			MainCanvas.AYX_VERSION = MainCanvas.AD_CODE == 110;
			MainCanvas.G3_VERSION = MainCanvas.AD_CODE == 61
					|| MainCanvas.AD_CODE == 76
					|| MainCanvas.AD_CODE == 78
					|| MainCanvas.AD_CODE == 163;
			MainCanvas.BR_VERSION = MainCanvas.AD_CODE == 75;

			Tools.DEBUG = Boolean.valueOf(properties.getProperty("debug"));
			Tools.RES_TYPE = Integer.valueOf(properties.getProperty("res_type"))
					.byteValue();

			PackageManager manager = MainActivity.getIns().getPackageManager();
			// Fallbacks used if the package lookup throws NameNotFoundException.
			String appVersion = "1.0";
			int interVersion = 1;
			try {
				PackageInfo info = manager.getPackageInfo(getIns()
						.getPackageName(), 0);
				appVersion = info.versionName;
				interVersion = info.versionCode;

				Tools.print("MainActivity , read appVersion =  " + appVersion);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			MainCanvas.SOFTVERSION = appVersion;
			MainCanvas.INTERNALVERSION = interVersion;

			// versionName must parse as a float; "1.25" gives 125.
			MainCanvas.VERSION_CODE = (int) (Float
					.valueOf(MainCanvas.SOFTVERSION) * 100);
			MainCanvas.MOBILE_MODEL = android.os.Build.MANUFACTURER.toUpperCase() + "-"
					+ android.os.Build.MODEL.toUpperCase();

			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The device ID and the MAC from getMacIp are stored as-is, and either may be null or
			// empty depending on the device and permissions.
			MainCanvas.MOBILE_IMEI = telephonyManager.getDeviceId();
			MainCanvas.MOBILE_MAC = getMacIp();

			String phoneInfo = "Product: " + Build.PRODUCT;
			phoneInfo += "\n, CPU_ABI: " + Build.CPU_ABI;
			phoneInfo += "\n, TAGS: " + Build.TAGS;
			phoneInfo += "\n, VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
			phoneInfo += "\n, MODEL: " + Build.MODEL;
			phoneInfo += "\n, SDK: " + Build.VERSION.SDK;
			phoneInfo += "\n, VERSION.RELEASE: " + Build.VERSION.RELEASE;
			phoneInfo += "\n, DEVICE: " + Build.DEVICE;
			phoneInfo += "\n, DISPLAY: " + Build.DISPLAY;
			phoneInfo += "\n, BRAND: " + Build.BRAND;
			phoneInfo += "\n, BOARD: " + Build.BOARD;
			phoneInfo += "\n, FINGERPRINT: " + Build.FINGERPRINT;
			phoneInfo += "\n, ID: " + Build.ID;
			phoneInfo += "\n, MANUFACTURER: " + Build.MANUFACTURER;
			phoneInfo += "\n, USER: " + Build.USER;

			Tools.print("phoneInfo : " + phoneInfo);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The window flags and requestWindowFeature are applied here, before any setContentView call,
	 * which onResume makes later. readSetting and getScreen fill the MainCanvas statics before the
	 * MIDlet is ever created in onResume.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Tools.print("activity onCreate!!!");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		MessageManager.getInstance().initialize(getApplicationContext());

		m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		m_wifiInfo = m_wifiMgr.getConnectionInfo();

		readSetting();

		getScreen();
		// Recorded here so invokeAndWait can recognise calls made on this thread.
		eventThread = Thread.currentThread();

		// From here on, System.out writes go to a PrintStream over a LogOutputStream created with
		// the "System.out" name.
		System.setOut(new PrintStream(new LogOutputStream(SYSTEM_OUT)));

	}

	/**
	 * Returns an empty string when no Wi-Fi info was captured in onCreate.
	 */
	public static String getMacIp() {
		String macStr = "";
		if (m_wifiInfo != null) {
			macStr = m_wifiInfo.getMacAddress();
		}
		return macStr;
	}

	/**
	 * Keeps only packages whose FLAG_SYSTEM bit is clear, so preinstalled system apps are
	 * excluded.
	 */
	public static List<PackageInfo> getAllApps() {
		List<PackageInfo> apps = new ArrayList<PackageInfo>();
		List<PackageInfo> pkgList = getIns().getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0, len = pkgList.size(); i < len; i++) {
			PackageInfo pak = pkgList.get(i);
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				apps.add(pak);
			}
		}
		return apps;
	}

	public void ListAllAppName(List<PackageInfo> apps) {
		PackageManager packMgr = getPackageManager();
		for (int i = 0, len = apps.size(); i < len; i++) {
			Tools.print("---- " + apps.get(i).packageName
					+ ", "
					+ packMgr.getApplicationLabel(apps.get(i).applicationInfo));
		}
	}

	/**
	 * Joins the labels of non-system apps, each followed by "|". Two apps labelled A and B give
	 * "A|B|", and no apps give "".
	 */
	public static String getAllAppName() {
		PackageManager packMgr = getIns().getPackageManager();
		List<PackageInfo> apps = getAllApps();
		int len = apps.size();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++) {
			String name = packMgr.getApplicationLabel(apps.get(i).applicationInfo)
					.toString();
			name = decodeName(name);
			sb.append(name).append("|");
		}
		return sb.toString();
	}

	// Strips non-breaking spaces from an application label
	private static String decodeName(CharSequence name) {
		StringBuffer sb = new StringBuffer();
		int ns = name.length();
		for (int k = 0; k < ns; k++) {
			char ch = name.charAt(k);
			if (ch != 160) {
				sb.append(ch);
			}
		}
		return sb.toString();

	}

	/**
	 * The display is first read as reported. The HTC S720t override applies only when the raw
	 * width, before swapping, is 1280. The larger side then becomes SCREEN_WIDTH and the smaller
	 * SCREEN_HEIGHT, so later code always sees landscape values; for example, 480x800 becomes
	 * 800x480.
	 */
	private void getScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MainCanvas.SCREEN_WIDTH = dm.widthPixels;
		MainCanvas.SCREEN_HEIGHT = dm.heightPixels;
		if (Build.MODEL.equals("HTC S720t") && dm.widthPixels == 1280) {
			Tools.print("----- wtf width? " + dm.widthPixels);
			MainCanvas.SCREEN_WIDTH = 1196;
		}
		Tools.print("MainActivity SCREEN_WIDTH = " + MainCanvas.SCREEN_WIDTH);
		Tools.print("MainActivity SCREEN_HEIGHT = " + MainCanvas.SCREEN_HEIGHT);
		int width = MainCanvas.SCREEN_WIDTH < MainCanvas.SCREEN_HEIGHT ? MainCanvas.SCREEN_HEIGHT
				: MainCanvas.SCREEN_WIDTH;
		int height = MainCanvas.SCREEN_WIDTH > MainCanvas.SCREEN_HEIGHT ? MainCanvas.SCREEN_HEIGHT
				: MainCanvas.SCREEN_WIDTH;

		MainCanvas.SCREEN_WIDTH = width;
		MainCanvas.SCREEN_HEIGHT = height;

		setScaleType(width, height);


	}
	
	/**
	 * Absolute tolerance of 0.0001, used to find which of the computed differences equals the
	 * minimum.
	 */
	private static boolean floatEquals(float f1, float f2){
		return Math.abs(f1 - f2) <= 0.0001;
	}

	/**
	 * Picks whichever of four reference aspect ratios is nearest to width/height and sets the
	 * matching logical size; on a near-tie, the earlier branch wins. Example: for 1024x600 the
	 * ratio is about 1.707, nearest to 5/3, so the logical size is 800x480, scale_x = 1.28 and
	 * scale_y = 1.25.
	 */
	private void prepareScale(int width, int height) {
		float ratios0 = (float) 5 / 3;
		// Equals 854/480, matching the 854x480 logical size chosen for this ratio.
		float ratios1 = 1.7791667f;
		float ratios2 = (float) 16 / 9;
		float ratios3 = (float) 3 / 2;

		final float myRatio = (float) width / height;
		float minValue = 100f;
		final float sub0 = Math.abs(myRatio - ratios0);
		final float sub1 = Math.abs(myRatio - ratios1);
		final float sub2 = Math.abs(myRatio - ratios2);
		final float sub3 = Math.abs(myRatio - ratios3);
		minValue = Math.min(Math.min(sub0, sub1), Math.min(sub2, sub3));
		if (floatEquals(minValue , sub0)) {
			MainCanvas.SCREEN_WIDTH = 800;
			MainCanvas.SCREEN_HEIGHT = 480;
			MainCanvas.MOBILE_CENTER = false;
		} else if (floatEquals(minValue , sub1)) {
			MainCanvas.HUGE_TYPE = 0;
			MainCanvas.SCREEN_WIDTH = 854;
			MainCanvas.SCREEN_HEIGHT = 480;
			MainCanvas.MOBILE_CENTER = true;
			// Shift binds looser than subtraction, so this is (854 - 800) >> 1 = 27, with CENTER_Y
			// = 0: an 800x480 area centered in the logical screen.
			MainCanvas.CENTER_X = MainCanvas.SCREEN_WIDTH - 800 >> 1;
			MainCanvas.CENTER_Y = MainCanvas.SCREEN_HEIGHT - 480 >> 1;
		} else if (floatEquals(minValue  , sub2)) {
			MainCanvas.HUGE_TYPE = 1;
			MainCanvas.SCREEN_WIDTH = 960;
			MainCanvas.SCREEN_HEIGHT = 540;
			MainCanvas.MOBILE_CENTER = true;
			MainCanvas.CENTER_X = MainCanvas.SCREEN_WIDTH - 800 >> 1;
			MainCanvas.CENTER_Y = MainCanvas.SCREEN_HEIGHT - 480 >> 1;
		} else if (floatEquals(minValue , sub3)) {
			MainCanvas.HUGE_TYPE = 2;
			MainCanvas.SCREEN_WIDTH = 960;
			MainCanvas.SCREEN_HEIGHT = 640;
			MainCanvas.MOBILE_CENTER = true;
			MainCanvas.CENTER_X = MainCanvas.SCREEN_WIDTH - 800 >> 1;
			MainCanvas.CENTER_Y = MainCanvas.SCREEN_HEIGHT - 480 >> 1;
		}

		MainCanvas.SCREEN_WIDTH_REAL = width;
		MainCanvas.SCREEN_HEIGHT_REAL = height;
		// Scale maps logical to real pixels; for example, 1280x720 against 960x540 gives 1.333 on
		// both axes.
		MainCanvas.NEED_SCALE = true;
		MainCanvas.scale_x = (float) MainCanvas.SCREEN_WIDTH_REAL
				/ MainCanvas.SCREEN_WIDTH;
		MainCanvas.scale_y = (float) MainCanvas.SCREEN_HEIGHT_REAL
				/ MainCanvas.SCREEN_HEIGHT;

		Tools.print("scale_x = " + MainCanvas.scale_x
				+ ", MainCanvas.scale_y = " + MainCanvas.scale_y);

	}

	/**
	 * Used when the short side exceeds 640; only 16/9 and 3/2 are candidates. Example: 2048x1536
	 * has ratio 1.333, nearest 3/2, giving 960x640 with CENTER_X = 80, CENTER_Y = 80, scale_x
	 * about 2.133 and scale_y 2.4.
	 */
	private void prepareScaleForBig(int width, int height) {
		float ratios2 = (float) 16 / 9;
		float ratios3 = (float) 3 / 2;

		final float myRatio = (float) width / height;
		float minValue = 100f;
		final float sub2 = Math.abs(myRatio - ratios2);
		final float sub3 = Math.abs(myRatio - ratios3);
		minValue = Math.min(sub2, sub3);

		if (floatEquals(minValue , sub2)) {
			MainCanvas.HUGE_TYPE = 1;
			MainCanvas.SCREEN_WIDTH = 960;
			MainCanvas.SCREEN_HEIGHT = 540;
			MainCanvas.MOBILE_CENTER = true;
			MainCanvas.CENTER_X = MainCanvas.SCREEN_WIDTH - 800 >> 1;
			MainCanvas.CENTER_Y = MainCanvas.SCREEN_HEIGHT - 480 >> 1;
		} else if (floatEquals(minValue , sub3)) {
			MainCanvas.HUGE_TYPE = 2;
			MainCanvas.SCREEN_WIDTH = 960;
			MainCanvas.SCREEN_HEIGHT = 640;
			MainCanvas.MOBILE_CENTER = true;
			MainCanvas.CENTER_X = MainCanvas.SCREEN_WIDTH - 800 >> 1;
			MainCanvas.CENTER_Y = MainCanvas.SCREEN_HEIGHT - 480 >> 1;
		}

		MainCanvas.SCREEN_WIDTH_REAL = width;
		MainCanvas.SCREEN_HEIGHT_REAL = height;
		MainCanvas.NEED_SCALE = true;
		MainCanvas.scale_x = (float) MainCanvas.SCREEN_WIDTH_REAL
				/ MainCanvas.SCREEN_WIDTH;
		MainCanvas.scale_y = (float) MainCanvas.SCREEN_HEIGHT_REAL
				/ MainCanvas.SCREEN_HEIGHT;

		Tools.print("scale_x = " + MainCanvas.scale_x
				+ ", MainCanvas.scale_y = " + MainCanvas.scale_y);

	}

	/**
	 * Expects w >= h, as getScreen passes them. It sorts screens by short side: below 400, 400 to
	 * 640, and above 640.
	 */
	private void setScaleType(int w, int h) {

		if (h < 400) {
			MainCanvas.MOBILE_SCREEN = 1;
			// An exact 480x320 screen needs no scaling; any other small screen is mapped to
			// 480x320, for example 432x240, which gives scale 0.9 by 0.75.
			if (h != 320 || w != 480) {
				MainCanvas.SCREEN_WIDTH = 480;
				MainCanvas.SCREEN_HEIGHT = 320;
				MainCanvas.SCREEN_WIDTH_REAL = w;
				MainCanvas.SCREEN_HEIGHT_REAL = h;
				MainCanvas.NEED_SCALE = true;
				MainCanvas.scale_x = (float) MainCanvas.SCREEN_WIDTH_REAL
						/ MainCanvas.SCREEN_WIDTH;
				MainCanvas.scale_y = (float) MainCanvas.SCREEN_HEIGHT_REAL
						/ MainCanvas.SCREEN_HEIGHT;
			}
		} else if (h >= 400 && h <= 640) {
			MainCanvas.MOBILE_SCREEN = 0;
			// 800x480 is already the base size, so no fields change here.
			if (w == 800 && h == 480) {
			} else {

				// 854x480 keeps its own size, with an 800x480 area offset by 27 pixels; this
				// branch leaves the scale fields as they were.
				if (w == 854 && h == 480) {
					MainCanvas.HUGE_TYPE = 0;
					MainCanvas.MOBILE_CENTER = true;
					MainCanvas.CENTER_X = MainCanvas.SCREEN_WIDTH - 800 >> 1;
					MainCanvas.CENTER_Y = MainCanvas.SCREEN_HEIGHT - 480 >> 1;
				} else if (w < 800 && h <= 480) {
					MainCanvas.SCREEN_WIDTH = 800;
					MainCanvas.SCREEN_HEIGHT = 480;
					MainCanvas.MOBILE_CENTER = false;

					MainCanvas.SCREEN_WIDTH_REAL = w;
					MainCanvas.SCREEN_HEIGHT_REAL = h;
					MainCanvas.NEED_SCALE = true;
					MainCanvas.scale_x = (float) MainCanvas.SCREEN_WIDTH_REAL
							/ MainCanvas.SCREEN_WIDTH;
					MainCanvas.scale_y = (float) MainCanvas.SCREEN_HEIGHT_REAL
							/ MainCanvas.SCREEN_HEIGHT;
				} else {
					MainCanvas.MOBILE_SCREEN = 0;
					prepareScale(w, h);
				}
			}
		} else {
			MainCanvas.MOBILE_SCREEN = 0;
			prepareScaleForBig(w, h);
		}
		Tools.print("---- Screen " + MainCanvas.SCREEN_WIDTH_REAL + "*"
				+ MainCanvas.SCREEN_HEIGHT_REAL + ", scale ("
				+ MainCanvas.scale_x + ", " + MainCanvas.scale_y);
	}

	/**
	 * Fixes the logical size at 480x320 and derives the scale from the given real size, as the
	 * small-screen branch of setScaleType does.
	 */
	private void prepareScale320(int width, int height) {

		MainCanvas.SCREEN_WIDTH = 480;
		MainCanvas.SCREEN_HEIGHT = 320;

		MainCanvas.SCREEN_WIDTH_REAL = width;
		MainCanvas.SCREEN_HEIGHT_REAL = height;
		MainCanvas.NEED_SCALE = true;
		MainCanvas.scale_x = (float) MainCanvas.SCREEN_WIDTH_REAL
				/ MainCanvas.SCREEN_WIDTH;
		MainCanvas.scale_y = (float) MainCanvas.SCREEN_HEIGHT_REAL
				/ MainCanvas.SCREEN_HEIGHT;

		Tools.print("scale_x = " + MainCanvas.scale_x
				+ ", MainCanvas.scale_y = " + MainCanvas.scale_y);

	}

	/**
	 * Reads the "midlet" class name from /jad.properties on the classpath. The activity and
	 * toolkit are registered on MIDlet before the class is instantiated through its public
	 * no-argument constructor. A missing file or class becomes a RuntimeException, which ends
	 * mainThread.
	 */
	private MIDlet createMIDlet() {
		Properties properties = new Properties();
		try {
			InputStream ins = getClass().getResourceAsStream("/" + JAD_PROPERTIES);
			properties.load(ins);
			ins.close();
		} catch (Exception ex) {
			throw new RuntimeException("error loading " + JAD_PROPERTIES, ex);
		}
		String midletClassName = properties.getProperty(MIDLET_PROPERTY);

		RecordStore.setApplicationName(midletClassName);

		getClassLoader();

		MIDlet.setActivity(this);
		MIDlet.setToolkit(this);
		try {
			final Class<?> midletClass = Class.forName(midletClassName);
			return (MIDlet) midletClass.newInstance();
		} catch (Exception ex) {
			throw new RuntimeException("unable to load class "
					+ midletClassName, ex);
		}
	}

	/**
	 * Destroys the MIDlet unconditionally and clears the field first, so a later onResume on a new
	 * instance would create it again. A failure is rethrown, and super.onDestroy is then skipped.
	 */
	@Override
	protected void onDestroy() {

		try {
			if (midlet != null) {
				midlet.doDestroyApp(true);
				midlet = null;

			}

		} catch (Exception ex) {
			throw new RuntimeException("unable to destroy", ex);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		try {
			if (midlet != null) {
				midlet.doPauseApp();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException("unable to freeze app", ex);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		Tools.print("activity omResume!!!");
		if ( getRequestedOrientation() != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ) {
			setRequestedOrientation( android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ); 
		}
		
		super.onResume();
		
		if( MainCanvas.TENCENT_VERSION ){
			Tools.print("------on resume , will login0000");
		}else{
			if ( midlet == null) {
				final View splash = getLayoutInflater().inflate(
						R.layout.splash, null, false);
				defaultView = splash;
				setContentView(splash);
	
				 Tools.print("----- will create midlet!");
				if (!mainThread.isAlive()) {
					mainThread.start();
				}
	
			} else {
				try {
					midlet.doStartApp();
				} catch (Exception ex) {
					ex.printStackTrace();
					throw new RuntimeException("couldn't start MIDlet");
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (midlet != null) {
				Display display = Display.getDisplay(midlet);
				Displayable current = display.getCurrent();
				if (current != null && current.getCommands() != null) {
					Iterator<Command> iterator = current.getCommands()
							.iterator();
					while (iterator.hasNext()) {
						Command command = iterator.next();
						if (command.getCommandType() == 1) {
							current.getCommandListener().commandAction(command,
									current);
							return true;
						}
					}
					// No matching command on the current screen: default handling
					return super.onKeyDown(keyCode, event);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Left empty, so the framework's default back handling never finishes the activity.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Resolves dotted names against the R class: "layout.splash" finds the nested class whose name
	 * ends in "$layout", then returns its static int field splash. A name with no dot is looked up
	 * as a field of R itself, and any miss throws RuntimeException.
	 */
	@Override
	public int getResourceId(String resourceName) {
		String[] splits = resourceName.split("\\.");
		Class c = R.class;
		for (int i = 0; i < splits.length; i++) {
			String name = splits[i];
			if (i < splits.length - 1) {

				Class[] childClasses = c.getDeclaredClasses();
				Class child = null;
				for (int j = 0; j < childClasses.length; j++) {
					Class childClass = childClasses[j];
					if (childClass.getName().endsWith("$" + name)) {
						child = childClass;
						break;
					}
				}
				if (child == null) {
					throw new RuntimeException("no class " + resourceName + "("
							+ name + ") in " + c.getName());
				}
				c = child;
			} else {
				try {
					return c.getField(name).getInt(null);
				} catch (Exception ex) {
					throw new RuntimeException("no field " + name + " in "
							+ c.getName());
				}
			}
		}
		throw new RuntimeException("no resource " + resourceName);

	}

	@Override
	public int getScreenHeight() {
		return MainCanvas.NEED_SCALE ? MainCanvas.SCREEN_HEIGHT_REAL
				: MainCanvas.SCREEN_HEIGHT;
	}

	@Override
	public int getScreenWidth() {
		return MainCanvas.NEED_SCALE ? MainCanvas.SCREEN_WIDTH_REAL
				: MainCanvas.SCREEN_WIDTH;
	}

	@Override
	public View inflate(int res) {
		return getLayoutInflater().inflate(res, null, false);
	}

}
