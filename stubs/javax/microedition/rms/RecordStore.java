/*
 * Stand-in for the J2ME-to-Android bridge's RecordStore, which no registry serves: it keeps the
 * application name that the bridge files record stores under. No record store is rebuilt.
 */
package javax.microedition.rms;

public class RecordStore {

	private static String applicationName;

	public static void setApplicationName(String applicationName) {
		RecordStore.applicationName = applicationName;
	}
}
