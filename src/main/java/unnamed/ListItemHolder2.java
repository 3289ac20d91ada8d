/*
 * A plain holder that links a list row's view and position to a KeyboardHelper item. The public
 * constructor's second argument is ignored and only reaches the private one.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class ListItemHolder2 {
  final KFSJJjjzh owner;
  public KeyboardHelper item;
  public int position;
  public View view;
  private ListItemHolder2(KFSJJjjzh owner) { this.owner = owner; }
  public ListItemHolder2(KFSJJjjzh owner, ListItemHolder2 unused) { this(owner); }
}
