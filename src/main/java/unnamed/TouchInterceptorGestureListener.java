/*
 * Fling handler for a TouchInterceptor. It deletes the dragged item when it is flung fast to the
 * right and the fling ends in the right third of the drag image.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.ui.component.TouchInterceptor;

public class TouchInterceptorGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchInterceptor interceptor;

    public TouchInterceptorGestureListener(TouchInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean flag = true;
        // Without a drag image the fling is not consumed. With one, it is consumed even when
        // nothing is removed.
        if (TouchInterceptor.getDragImageView(interceptor) != null) {
            // Only rightward velocity above 1000 pixels per second qualifies.
            if (velocityX > 1000F) {
                Rect rect = TouchInterceptor.getHitRect2(interceptor);
                TouchInterceptor.getDragImageView(interceptor).getDrawingRect(rect);
                // The hit rect is refilled with the drag image's drawing rect. For a right edge of
                // 300, integer math gives (2*300)/3 = 200, so the fling must end past x = 200.
                if (e2.getX() > (2 * rect.right) / 3) {
                    TouchInterceptor.removeDragView(interceptor);
                    // The drag view is removed first. The source position of the drag is then
                    // reported for removal, and the items are restored.
                    TouchInterceptor.getRemoveListener(interceptor).remove(TouchInterceptor.getSrcPosition(interceptor));
                    TouchInterceptor.restoreItems(interceptor, true);
                }
            }
        } else {
            flag = false;
        }
        return flag;
    }
}
