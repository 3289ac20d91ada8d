/*
 * Layout settings for a PopupView, built from a PopupConfig. The constructor first resets each
 * field to a default. It then copies the ratio, size, direction, divider flags and dismiss flag
 * from the config. Finally it gives the content, title and button sections zero-size LinearLayout
 * params.
 */
package unnamed;

import android.widget.LinearLayout;

import com.evtanix.ui.view.PopupView;

/**
 *  对话框布局参数
 *
 */
public class PopupParams {
    final PopupView popupView;
    public double ratio;
    public int columns;
    
    public int gravity;
    public int padding;
    public int maxLines;
    public int minLines;
    
    public int marginLeft;
    public int marginTop;
    public boolean visible;
    public boolean clickable;
    public boolean dismissOnTouch;
    public LinearLayout.LayoutParams contentParams;
    public LinearLayout.LayoutParams titleParams;
    public LinearLayout.LayoutParams buttonParams;

    public PopupParams(PopupView popupView, PopupConfig config) {
        this.popupView = popupView;
        
        ratio = -1;
        marginLeft = 0;
        marginTop = 0;
        columns = 1;
        
        // gravity, padding, maxLines and minLines are not read from the config, so they stay 0.
        gravity = 0;
        padding = 0;
        maxLines = 0;
        minLines = 0;
        visible = false;
        clickable = false;
        dismissOnTouch = false;
        
        contentParams = null;
        titleParams = null;
        buttonParams = null;
        
        // config must be non-null, or this first read throws. Width and height go to marginLeft
        // and marginTop, direction to columns, and the top and bottom divider flags to visible and
        // clickable.
        ratio = config.ratio;
        marginLeft = config.width;
        marginTop = config.height;
        columns = config.direction;
        visible = config.showTopDivider;
        clickable = config.showBottomDivider;
        dismissOnTouch = config.dismissOnTouch;
        
        // Replaces the nulls set above with 0 by 0 params for each section.
        contentParams = new LinearLayout.LayoutParams(0,0);
        titleParams = new LinearLayout.LayoutParams(0,0);
        buttonParams = new LinearLayout.LayoutParams(0,0);
    }

}
