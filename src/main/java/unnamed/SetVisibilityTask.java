/*
 * Runnable that, when it runs, sets the view given at construction to the visibility value given
 * with it, for example View.GONE.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransform;

public class SetVisibilityTask implements Runnable {

    final RzrqYzzzTransform transform;
    private final View view;
    private final int visibility;

    public SetVisibilityTask(RzrqYzzzTransform rzqyzzztransform, View view1, int i) {
        transform = rzqyzzztransform;
        view = view1;
        visibility = i;
    }

    public void run() {
        view.setVisibility(visibility);
    }
}
