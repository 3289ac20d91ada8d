/*
 * Sets the given layout to GONE (8) when the animation ends, so the layout stops taking up space.
 * Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class HideAnimationListener implements Animation.AnimationListener {
	public HideAnimationListener(XinSBYXDCX owner, LinearLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding at the end rather than the start keeps the layout visible while the animation
		// plays.
		this.layout.setVisibility(8);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	private final LinearLayout layout;

	final XinSBYXDCX owner;
}
