/*
 * Runnable that shows a single-choice dialog of the query's status labels, with the selected type
 * checked. One sort handler gets both item picks, with the item index as which, and the negative
 * button, with DialogInterface.BUTTON_NEGATIVE as which.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingDebtQuery;

public class FundChoiceDialogTask implements Runnable {
    final RzrqFinancingDebtQuery query;

    public FundChoiceDialogTask(RzrqFinancingDebtQuery rzrqFinancingDebtQuery) {
        this.query = rzrqFinancingDebtQuery;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.query.getContext());
        builder.setTitle("请选择基金");
        builder.setSingleChoiceItems(RzrqFinancingDebtQuery.getStatusLabels(), RzrqFinancingDebtQuery.getSelectedType(this.query), RzrqFinancingDebtQuery.getSortHandler(this.query));
        builder.setNegativeButton("取消", RzrqFinancingDebtQuery.getSortHandler(this.query));
        builder.show();
    }
}
