package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

/**
 * Per-row holder for the mark list.
 */
public class MarkViewHolder {
    public View view;
    public KeyboardHelper model;
    public int index;
    final RzrqFinancingMark mark;

    private MarkViewHolder(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    // The second parameter only selects this constructor and is not used.
    public MarkViewHolder(RzrqFinancingMark mark, MarkViewHolder unused) {
        this(mark);
    }
}
