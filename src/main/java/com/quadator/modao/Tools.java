package com.quadator.modao;

import java.io.InputStream;

public class Tools {

	public static boolean DEBUG;

	public static byte RES_TYPE;

	public static void print(String s) {
		if (DEBUG) {
			System.out.println(s);
		}
	}

	/**
	 * The stream of a resource named from the class-path root, such as "/modao.txt".
	 */
	public static InputStream loadCommon(String name) {
		return Tools.class.getResourceAsStream(name);
	}
}
