/*
 * Bottom-anchored floating toast with an optional icon and a message. makeText takes down the
 * toast currently shown and builds a new one from the view_toast layout. It also picks the icon
 * from a code and sets the duration. show() then displays the toast and posts hideRunnable on the
 * handler, which hides it after that many milliseconds. The static current field keeps only the
 * latest toast live, because each makeText call cancels the previous toast's pending hide and
 * hides it first.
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

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

public class IconToast extends FloatingWindow { 
    private int duration;
    private static ImageView iconView;
    /**
     * Set by both the constructor and makeText. makeText reads it to take the old toast down
     * before replacing it.
     */
    private static IconToast current = null;
    
    public IconToast(Context context) 
    { 
        super(context); 
        current = this;
        
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        params.gravity = Gravity.BOTTOM;
        // Lifts the toast 50 density-independent pixels above the bottom edge; at density 2.0 that
        // is 100 px.
        params.y = (int) (50 * displaymetrics.density);
        // The window neither takes focus nor receives touches, so input goes to whatever lies
        // beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
                     | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSPARENT;
      
        params.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        // A system alert window, which Android shows only when the overlay permission is granted.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        setLayoutParams(params);
                
    }
    
    public static IconToast makeText(Context context, CharSequence text, int duration, int icon) 
    {
    	if (null != current) {
    		current.removeView();
    	}
    	
    	
        current = new IconToast(context);
        
        LayoutInflater inflater = (LayoutInflater) 
                                  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
        View view = inflater.inflate(R.layout.view_toast, null); 

        iconView = (ImageView) view.findViewById(R.id.icon);
        // 根据图标类型显示图标
        switch (icon) {
            case 4:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.dialog_err_icon);
                break;
            case 3:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.dialog_alert_icon);
                break;
            case 2:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.tips);
                break;
            case 1:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.dialog_default_icon);
                break;
            default:
                iconView.setVisibility(View.GONE);
                break;
		}
        
        TextView textView = (TextView) view.findViewById(R.id.message); 

        textView.setText(text);
        current.setView(view);
        current.setDuration(duration);

    	return current;
    }
    
    private void removeView()
    {
    	// Cancels the pending timed hide before hiding now, so it does not run again later.
    	handler.removeCallbacks(hideRunnable);
        hide(); 

    }
    
    @Override
    public void show() 
    {
        super.show();          
        // Schedules the hide right after showing; duration is in milliseconds.
        handler.postDelayed(hideRunnable, duration);
    }

    public void setDuration(int duration)
    {       
        // Zero or negative durations fall back to 2000 ms, so setDuration(0) gives 2 seconds.
        this.duration = (duration <= 0) ? 2000 : duration;
    }
}
