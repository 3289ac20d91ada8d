/*
 * Holds a view, a KeyboardHelper item and a position for the owner. The public constructor does
 * not read its second argument and passes the owner to the private one.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

public class ItemHolder2 {
    public View view;
    public KeyboardHelper item;
    public int position;

    final KFSJJKeShenGouJJ owner;

    private ItemHolder2(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
    }

    public ItemHolder2(KFSJJKeShenGouJJ owner, ItemHolder2 holder) {
        this(owner);
    }
}
