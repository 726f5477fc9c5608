/*
 * Stand-in for the J2ME-to-Android bridge's Toolkit, which no registry serves: what the bridge
 * asks of the activity that hosts a MIDlet.
 */
package com.j2ab.android.lcdui;

import android.os.Handler;
import android.view.View;

public interface Toolkit {

	Handler getHandler();

	void invokeAndWait(Runnable runnable);

	int getResourceId(String resourceName);

	int getScreenWidth();

	int getScreenHeight();

	View inflate(int res);
}
