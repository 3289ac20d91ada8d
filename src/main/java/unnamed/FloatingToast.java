/*
 * System-level toast built on FloatingWindow2: a top-layer window that takes no focus or touches
 * and shows an optional icon and a message, then removes itself after a set duration. makeText
 * dismisses any toast already showing and builds a new one, positioned by gravity and a dp offset.
 * It inflates the layout, picks the icon from iconStyle and stores the duration; the caller then
 * calls show(). The static current field tracks a single toast for cancelCurrent and the next
 * makeText. show() displays nothing while the communication service reports state 3 or 4.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.duliweituo.plat.android.CommunicationService;

public class FloatingToast extends FloatingWindow2 {
	private static ImageView iconView;
	/**
	 * Most recently built toast. Both the constructor and makeText overwrite it, so an earlier
	 * toast stays reachable here only until the next one is created.
	 */
	private static FloatingToast current;

	public FloatingToast(Context context,int gravity,int y) {
		super(context);
		current = this;
		// 设置窗口
		WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
		// Display metrics supply the density that converts the dp offset y into pixels; for
		// example y = 50 at density 2.0 gives 100 pixels.
		DisplayMetrics dmMet = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dmMet);

		// 设置显示位置
		mParams.gravity = gravity;
		// y 表示从哪个边开始偏移
		mParams.y = (int) (y * dmMet.density);
		// 设置不能获取焦点，不能接受触摸
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		// 设置显示格式,透明
		mParams.format = PixelFormat.TRANSPARENT;
		// 设置窗口大小
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 设置窗口应用类型 指定可以显示在最上层
		mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		// 动画
		mParams.windowAnimations = StyleRes.toast_animation;
		
		// 设置窗口
		setParams(mParams);
	}

	/**
	 * Shortcut that places the toast at the bottom with a 50 dp offset.
	 */
	public static FloatingToast makeText(Context context, CharSequence msg,
			int duration, int iconStyle) {
		return makeText(context, msg, duration, iconStyle,Gravity.BOTTOM,50) ;
	}
			
	/**
	 * 生产一个系统级别的提示框
	 *
	 * @param context
	 *            应用上下文
	 * @param duration
	 *            显示时间
	 */
	public static FloatingToast makeText(Context context, CharSequence msg,
			int duration, int iconStyle,int gravity,int y) {
		// The previous toast is dismissed first, which also cancels its pending timed removal, so
		// only the newest one stays on screen.
		if (current != null)
			current.dismiss();
		
		current = new FloatingToast(context,gravity,y);
		
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		View view = mInflater.inflate(LayoutRes.floating_toast, null);
		
		iconView = (ImageView) view.findViewById(ResourceId.icon);
		// Any iconStyle outside 1 to 4 hides the icon with GONE, so it takes up no space beside
		// the message.
		switch (iconStyle) {
		case 1: // warning icon...
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(DrawableRes.icon_warning);
			break;
			
		case 2: //人脸识别icon
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(DrawableRes.icon_face);
			break;
		
		case 3: // fail icon...
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(DrawableRes.icon_fail);
			break;

		case 4: // success icon...
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(DrawableRes.icon_success);
			break;

		default:
			iconView.setVisibility(View.GONE);
			break;
		}

		TextView textView = (TextView) view.findViewById(ResourceId.message);
		textView.setText(msg);
		current.setView(view);

		// 设置显示时间
		current.setDuration(duration);
		// Nothing is on screen yet; the caller must call show() to attach the window and start the
		// timeout.
		return current;
	}

	/**
	 * Dismisses the toast tracked in current. It does nothing when no toast has been created.
	 */
	public static void cancelCurrent() {
		if (current != null)
			current.dismiss();
	}
	
	@Override
	public void show() {
		// When no service instance is available, state stays 1, which falls to the default branch
		// and shows the toast.
		int state = 1;
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			state = service.getServiceState();
		}
		
		//判断是否需要提示
		switch (state) {
		// Service states 3 and 4 suppress the toast: it is neither attached nor scheduled for
		// removal.
		case 3:
		case 4:
			break;
		default:
			super.show();
			// Schedules DetachRunnable after duration milliseconds on the main-looper handler so
			// the window removes itself; dismiss() cancels this.
			handler.postDelayed(detachRunnable, duration);
			break;
		}
	}

	private int duration;

	/**
	 * 设置显示时间
	 *
	 * @param duration
	 *            显示时间
	 */
	public void setDuration(int duration) {
		// Zero or negative durations fall back to 2000 ms; for example setDuration(0) stores 2000.
		if (duration <= 0) {
			duration = 2000;
		}
		this.duration = duration;
	}

	public void dismiss() {
		// The pending timed detach is removed before hiding, so the toast is taken down only once,
		// right now, and no delayed callback remains.
		handler.removeCallbacks(detachRunnable);
		hide();
	}
}
