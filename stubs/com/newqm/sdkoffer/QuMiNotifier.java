package com.newqm.sdkoffer;

/** Stand-in for the QuMi offer-wall SDK, which can't be had: where point reports arrive. */
public interface QuMiNotifier {
	void getUpdatePoints(int totalPoints);

	void getUpdatePointsFailed(String error);
}
