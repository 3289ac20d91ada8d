/*
 * Contract for a view that scrolls by whole columns, reporting column counts, widths and remaining
 * scroll distance.
 */
package unnamed;

import android.view.View;

public interface ColumnScrollHelper {
    int availableToScroll(int distance);

    int getColumnCount();

    int getColumnWidth();

    int getFixCount();

    int getScrollColumnCount();

    View getScrollableView();

    int totalToScroll(int distance);
}
