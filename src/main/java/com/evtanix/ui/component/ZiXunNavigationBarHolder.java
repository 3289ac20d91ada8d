/*
 * A RelativeLayout that, once inflated from XML, finds its child hexin_username TextView and shows
 * a long toast whenever that view is tapped.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

public class ZiXunNavigationBarHolder extends RelativeLayout implements OnClickListener{
	private TextView userNameView;
	
	public ZiXunNavigationBarHolder(Context context)
	{
		super(context);
	}
	
	public ZiXunNavigationBarHolder(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Children exist only after inflation finishes, so binding waits until here; an instance
		// built in code never reaches this and so gets no click handling.
		bindViews();
	}

	public ZiXunNavigationBarHolder(Context context, AttributeSet attr, int defStyle)
	{
		super(context, attr, defStyle);
	}
	
	private void bindViews()
	{
		// The inflated layout must contain a TextView with this id, since the next line uses it
		// directly.
		userNameView = (TextView)findViewById(R.id.hexin_username);
		
		
		userNameView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		 // The clicked view is not checked because only userNameView registers this listener.
		 Toast.makeText(getContext(), "ClickUserName", Toast.LENGTH_LONG).show();
		
	}
}
