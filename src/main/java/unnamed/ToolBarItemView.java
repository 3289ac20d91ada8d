/*
 * Vertical toolbar entry made of an icon above a text label, both centered horizontally. The item
 * takes focus and clicks, while the icon and label do not, so a touch acts on the item as a whole.
 * The setters change the icon, label text, text size and color. Selection is mirrored to both
 * children.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ui.component.ToolBar;

public class ToolBarItemView extends LinearLayout {
    final ToolBar toolBar;
    private ImageView icon;
    private TextView label;

    public ToolBarItemView(ToolBar bar, Context context) {
        super(context);
        toolBar = bar;
        // init receives the constructor's context, a null attribute set and zero flags.
        this.init(context, null, 0);
    }

    /**
     * The size is in raw pixels, so it does not follow the user's font scale.
     */
    public void setLabelTextSize(float size) {
        if (label != null) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setIconResource(int resId) {
        if (icon != null) {
            icon.setImageResource(resId);
        }
    }

    /**
     * With a null context nothing is built and icon and label stay null. The null-guarded setters
     * then do nothing.
     */
    public void init(Context context, AttributeSet set, int flags) {
        if (context != null) {
            this.setOrientation(LinearLayout.VERTICAL);
            setFocusable(true);
            setClickable(true);
            this.icon = new ImageView(context);
            icon.setClickable(false);
            icon.setFocusable(false);
            this.label = new TextView(context);
            label.setClickable(false);
            label.setFocusable(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Gravity value 1 is Gravity.CENTER_HORIZONTAL, which centers each child across the
            // vertical layout.
            params.gravity = 1;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.gravity = 1;
            addView(icon, params);
            addView(label, params2);
        }
    }

    /**
     * A null color is ignored, and the label keeps its current colors.
     */
    public void setLabelColor(ColorStateList color) {
        if (label != null && color != null) {
            label.setTextColor(color);
        }
    }

    public void setLabelText(CharSequence message) {
        if (label != null && message != null) {
            label.setText(message);
        }
    }

    /**
     * Passing the selection to both children lets their state-list drawables and colors show the
     * selected state.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setSelected(selected);
        label.setSelected(selected);
    }
}
