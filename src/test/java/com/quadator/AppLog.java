package com.quadator;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads what the app printed: once onCreate has run, Tools.print goes to the log as System.out.
 */
final class AppLog {

	static long count(String start) {
		return ShadowLog.getLogsForTag("System.out").stream()
				.filter(log -> log.msg.startsWith(start)).count();
	}
}
