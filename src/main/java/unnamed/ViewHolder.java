/*
 * Per-row holder tying a RzrqZjhk component to a row's view, position and KeyboardHelper data,
 * whose public fields start unset.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqZjhk;

public class ViewHolder
{
    private ViewHolder(final RzrqZjhk component) {
        super();
        this.component = component;
    }

    public ViewHolder(final RzrqZjhk paramRZRQZjhk, final ViewHolder paramViewHolder) {
        this(paramRZRQZjhk);
    }
    
    final RzrqZjhk component;
    public KeyboardHelper data;
    public View itemView;
    public int position;
}
