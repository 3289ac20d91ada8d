/*
 * Animation listener that sets the given layout to GONE when the animation ends. When it was built
 * with focus true, it then moves input focus to the transaction's quantity field. Its start and
 * repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class AnimationFocusListener implements android.view.animation.Animation.AnimationListener
{
	final TransactionNew transaction;
	private final LinearLayout layout;
	private final boolean focus;
	
	public AnimationFocusListener(TransactionNew transaction, LinearLayout layout, boolean focus)
	{
		this.transaction = transaction;
		this.layout = layout;
		this.focus = focus;
	}
	
	public void onAnimationEnd(Animation animation)
    {
		layout.setVisibility(View.GONE);
		if(focus)
			TransactionNew.getQuantityInput(transaction).requestFocus();
    }

	public void onAnimationRepeat(Animation animation)
    {
    }

	public void onAnimationStart(Animation animation)
    {
    }
}
