package com.cat.tools;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the ad layout library, which can't be had: a layout that holds the content view. */
public class CatLayout {
	public static View createLayout(Activity activity, View content) {
		FrameLayout layout = new FrameLayout(activity);
		layout.addView(content);
		return layout;
	}
}
