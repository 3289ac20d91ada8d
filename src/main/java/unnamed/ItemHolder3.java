package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

/**
 * Per-row view holder; the owner keeps the view, item and position in it.
 */
public class ItemHolder3 {
	
	final KFSJJjjsh owner;
	
	public View view;
    public KeyboardHelper item;
    public int position;
    
    private ItemHolder3(KFSJJjjsh fund) {
        this.owner = fund;
    }

    // Constructor used by the owner; the second argument is not used
    public ItemHolder3(KFSJJjjsh fund, ItemHolder3 ignored) {
        this(fund);
    }

}
