/*
 * Holds the game screen and, in statics that outlive the activity, the settings read at start and
 * how the logical screen fits the real one.
 */
package com.quadator.modao;

import javax.microedition.lcdui.Displayable;

/**
 * The game's screen. Its statics hold the settings from /modao.txt and the screen's fitting.
 */
public class MainCanvas extends Displayable {

	public static String[] ips;
	public static byte ipIndex;
	public static int AD_CODE;

	public static boolean DANGLE_VERSION;
	public static boolean TENCENT_VERSION;
	public static boolean TENCENT_VERSION_HALL;
	public static boolean AYX_VERSION;
	public static boolean G3_VERSION;
	public static boolean BR_VERSION;

	public static String SOFTVERSION;
	public static int INTERNALVERSION;
	public static int VERSION_CODE;

	public static String MOBILE_MODEL;
	public static String MOBILE_IMEI;
	public static String MOBILE_MAC;

	/**
	 * Logical size; e.g. a real 1920x1080 screen fits 960x540, with scale_x and scale_y both 2.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int SCREEN_WIDTH_REAL;
	public static int SCREEN_HEIGHT_REAL;
	/**
	 * Offset from an 800x480 area: 854x480 gives 27,0 and 960x540 gives 80,30.
	 */
	public static int CENTER_X;
	public static int CENTER_Y;
	public static int HUGE_TYPE;
	public static int MOBILE_SCREEN;
	public static boolean MOBILE_CENTER;
	public static boolean NEED_SCALE;
	public static float scale_x = 1f;
	public static float scale_y = 1f;
}
