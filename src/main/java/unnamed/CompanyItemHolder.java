package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

/**
 * Per-row view holder for the company list.
 */
public class CompanyItemHolder {

	final KFSJJjjxxcx owner;
	
    public View view;
    public KeyboardHelper item;
    public int position;

    // Constructor
    private CompanyItemHolder(KFSJJjjxxcx fund) {
        this.owner = fund;
    }

    // Constructor used by the owner; the second argument is not used
    public CompanyItemHolder(KFSJJjjxxcx fund, CompanyItemHolder ignored) {
        this(fund);
    }
}
