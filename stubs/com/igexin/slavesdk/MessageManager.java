/*
 * Stand-in for the push service SDK's MessageManager, which no registry serves: initialize keeps
 * the context and reaches no push service.
 */
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {

	private static final MessageManager INSTANCE = new MessageManager();

	private Context context;

	public static MessageManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		this.context = context;
	}
}
