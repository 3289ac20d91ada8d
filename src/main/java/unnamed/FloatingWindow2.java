/*
 * Base for windows added directly to the WindowManager rather than placed inside an activity
 * layout. A subclass sets a view and layout params. show() then adds the view, or just makes it
 * visible if it is already added, and hide() removes it. Both run on the main thread, posting
 * through a main-looper Handler when called from another thread. The view and attached fields are
 * the state the two paths share. Detaching clears both, so a new view must be set before the next
 * show.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public abstract class FloatingWindow2 {
    private boolean attached;
    private WindowManager.LayoutParams params;
    protected Handler handler;
    protected final Runnable detachRunnable = new DetachRunnable(this);
    View view;
    final Context context;
    final WindowManager windowManager;

    public FloatingWindow2(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService("window");
        // Bound to the main looper, so posted attach and detach work and subclass timers run on
        // the UI thread whatever thread builds the window.
        handler = new Handler(Looper.getMainLooper());
        params = new WindowManager.LayoutParams();
        // 默认窗口位置
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Removes the view and clears view and attached even when removal throws. With no view set it
     * does nothing.
     */
    synchronized void detachView() {
        if (view != null) {
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                view = null;
                attached = false;
            }
        }
    }

    void attachView() {
        if (view != null) {
            // When the view is already added, only its visibility is restored, because adding the
            // same view to the WindowManager again would throw.
            if (attached) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                // The params are applied as they stand at this moment; later setGravity or
                // setParams calls don't reach a window that is already attached.
                windowManager.addView(view, params);
                attached = true;
            }
        }
    }

    public void show() {
        // Off the main thread the attach is posted and happens later; on the main thread it runs
        // at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new AttachRunnable(FloatingWindow2.this));
        } else {
            attachView();
        }
    }

    /**
     * 设置显示窗口位置，使用的常数与Gravity的定义一致。
     *
     * @param location 显示位置的常数。
     */
    public void setGravity(int location) {
        params.gravity = location;
    }

    /**
     * 设置显示的视图。
     *
     * @param contentView 需要显示的视图。
     */
    public void setView(View contentView) {
        view = contentView;
    }

    public void setParams(WindowManager.LayoutParams newParams) {
        // Copies newParams into the existing object instead of keeping a reference, so later edits
        // to newParams don't affect this window.
        params.copyFrom(newParams);
    }

    protected void hide() {
        // Same thread rule as show(): the detach is posted from other threads and run directly on
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(detachRunnable);
        } else {
            detachRunnable.run();
        }
    }
}
