package com.newqm.sdkoffer;

import android.content.Context;

/**
 * Stand-in for the QuMi offer wall, which can't be had: a local point balance that starts at 0 and
 * that only a test sets; no offer earns points.
 */
public class QuMiOfConnect {
	private static QuMiOfConnect instance;
	public int points;

	public static void ConnectQuMi(Context context, String appId, String secret, String channel) {
		instance = new QuMiOfConnect();
	}

	public static boolean queryflg() {
		return instance != null;
	}

	public static QuMiOfConnect getQumiConnectInstance() {
		return instance;
	}

	public void showpoints(QuMiNotifier notifier) {
		notifier.getUpdatePoints(points);
	}

	public void spendPoints(QuMiNotifier notifier, int amount) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("积分不足");
		} else {
			points -= amount;
			notifier.getUpdatePoints(points);
		}
	}

	public void showOffers(QuMiNotifier notifier) {
	}
}
