/*
 * Navigation bar layout that, once inflated, gives its back button a NavigationBarClickListener
 * built with this bar.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.NavigationBarClickListener;

public class FrameNagivationBar extends RelativeLayout {

	private Button backButton;

	public FrameNagivationBar(Context context) {
		super(context);
	}

	public FrameNagivationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The inflated layout must contain button_back, or the next line throws
		// NullPointerException.
		backButton = (Button) findViewById(R.id.button_back);
		backButton.setOnClickListener(new NavigationBarClickListener(this));
	}

}
