/*
 * Handler that applies asynchronous results to the older Transaction screen, choosing the action
 * by message.what. Code 1 applies control updates, 2 error responses, 4 error dialogs, 5 a short
 * toast and 7 position tables. Codes 3, 6 and 8 each start a search for the code String in
 * message.obj. Codes 6 and 8 first expand the input panel, and 8 clears with false and leaves the
 * code input unchanged. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class TransactionHandler
    extends Handler
{
	final Transaction transaction;

    public TransactionHandler(Transaction transaction)
    {
    	this.transaction = transaction;
    }
    
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 1:
                // The payload type must match the code, or the cast throws ClassCastException. The
                // same holds for codes 2 and 4.
                Transaction.applyControlUpdate(transaction, (PacketDetail)message.obj);

            break;

            case 2:
            	Transaction.showErrorResponse(transaction, (ErrorResponse)message.obj);
            	
            break;

            case 3:
            	// 清空上次搜索的结果 
            	transaction.clear(true);
            	// 设置显示的股票代码
            	if(Transaction.getCodeInput(transaction) != null)
            	Transaction.getCodeInput(transaction).setText((String)(message.obj));
            	// 发起查询
        		Transaction.onSearch(transaction, (String)(message.obj));

            break;
            case 4:
            	Transaction.showErrorDialog(transaction, (TransactionStateHolder)message.obj);
            	
            break;
            case 5:
            	Toast toast = Toast.makeText(transaction.getContext(),
            	Transaction.getResourcesOf(transaction).getString(StringIds.toastMessage), Toast.LENGTH_SHORT);
            	toast.show();
            break;
            case 6:
            	// The input panel is expanded before the same clear, fill and search steps as code
            	// 3.
            	Transaction.expandInputPanel(transaction);
            	
            	// 清空上次搜索的结果 
            	transaction.clear(true);
            	// 设置显示的股票代码
            	if(Transaction.getCodeInput(transaction) != null)
            	Transaction.getCodeInput(transaction).setText((String)(message.obj));
            	// 发起查询
        		Transaction.onSearch(transaction, (String)(message.obj));
            	
            break;
            // Positions are updated only when obj is a TableResponse, but the list visibility is
            // always recomputed from the adapter.
            case 7:
        		if (message.obj instanceof TableResponse)
                    Transaction.applyTableResponse(transaction, (TableResponse)message.obj);
        		LinearLayout stockLinearLayout = (LinearLayout) (transaction.findViewById(ViewIds.listLayout));
        		// With no rows in the adapter the list layout is GONE and takes no space. With one
        		// or more rows it is shown.
        		if(Transaction.getInfoAdapter(transaction).getCount() <= 0)
        		{
        			stockLinearLayout.setVisibility(View.GONE);
        		}
        		else
        		{
        			stockLinearLayout.setVisibility(View.VISIBLE);
        		}
        	break;
            case 8:
            	// Unlike code 6, this clears with false and does not touch the code input.
            	Transaction.expandInputPanel(transaction);
            	// 清空上次搜索的结果 
            	transaction.clear(false);
            	// 仅查询
        		Transaction.onSearch(transaction, (String)(message.obj));
            	
            break;
            default:
            break;
        }
	}
}
