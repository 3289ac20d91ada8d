/*
 * Handles clicks in a single-choice dialog for the debt query. Picking an entry stores its index
 * on the query, shows that entry's status label on the type button and closes the dialog. The
 * negative button resets the local index to the query's current choice.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingDebtQuery;

public class DebtQueryChoiceListener implements DialogInterface.OnClickListener {
    final RzrqFinancingDebtQuery query;
    private int selectedIndex;

    public DebtQueryChoiceListener(RzrqFinancingDebtQuery query, int selectedIndex) {
        this.query = query;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A non-negative which is a list position, because DialogInterface button codes are
        // negative.
        if (which >= 0) {
            this.selectedIndex = which;
            RzrqFinancingDebtQuery.setSelectedType(this.query, this.selectedIndex);
            // The label index is read back from the query, so the button shows what the query now
            // holds; for example, which 2 shows getStatusLabels()[2].
            RzrqFinancingDebtQuery.getTypeButton(this.query).setText(RzrqFinancingDebtQuery.getStatusLabels()[RzrqFinancingDebtQuery.getSelectedType(this.query)]);
            dialog.dismiss();
        } else if (which != -1 && which == -2) {
            this.selectedIndex = RzrqFinancingDebtQuery.getSelectedType(this.query);
        }
    }
}
