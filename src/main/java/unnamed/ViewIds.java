package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * R.id: view ids under the names the code uses.
 */
public final class ViewIds {
    /**
     * Follows R.id.listLayout; a layout must declare that id for a lookup to find the view.
     */
    public static final int listLayout = R.id.listLayout;
}
