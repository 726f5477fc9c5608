/*
 * Stand-in for the J2ME-to-Android bridge's LogOutputStream, which no registry serves: writes
 * each line to android.util.Log under its tag.
 */
package com.j2ab.android.io;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class LogOutputStream extends OutputStream {

	private final String tag;

	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	public LogOutputStream(String tag) {
		this.tag = tag;
	}

	@Override
	public synchronized void write(int b) {
		if (b == '\n') {
			Log.i(tag, line.toString());
			line.reset();
		} else {
			line.write(b);
		}
	}
}
