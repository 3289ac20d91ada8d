/*
 * Animation listener that sets the given layout to GONE when the animation ends, so the layout no
 * longer takes space. Its start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class AnimationHideListener implements android.view.animation.Animation.AnimationListener
{
	final Transaction transaction;
	private final LinearLayout layout;
	
	public AnimationHideListener(Transaction transaction, LinearLayout layout)
	{
		this.transaction = transaction;
		this.layout = layout;
	}
	
	public void onAnimationEnd(Animation animation)
    {
		layout.setVisibility(View.GONE);
    }

	public void onAnimationRepeat(Animation animation)
    {
    }

	public void onAnimationStart(Animation animation)
    {
    }
}
