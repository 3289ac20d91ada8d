package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * When the search-log layout has slid out, hides it and, if asked, moves focus to the quantity.
 */
public class LayoutAnimationListener implements Animation.AnimationListener {
	final RzrqTransaction transaction;
	private final LinearLayout layout;
	private final boolean focusQuantity;

	public LayoutAnimationListener(RzrqTransaction transaction, LinearLayout layout, boolean focusQuantity) {
		this.transaction = transaction;
		this.layout = layout;
		this.focusQuantity = focusQuantity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The layout is hidden only once the slide ends, so the slide is seen; GONE gives its
		// space back to the page.
		layout.setVisibility(View.GONE);
		// Focus moves only after the layout is gone.
		if (focusQuantity)
			RzrqTransaction.getQuantityInput(transaction).requestFocus();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
