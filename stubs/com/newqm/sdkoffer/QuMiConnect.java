package com.newqm.sdkoffer;

import android.content.Context;

/** Stand-in for the QuMi banner SDK, which can't be had: the local banner needs no connection. */
public class QuMiConnect {
	public static void ConnectQuMi(Context context, String appId, String secret) {
	}
}
