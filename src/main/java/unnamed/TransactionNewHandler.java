/*
 * Handler that applies asynchronous results to the TransactionNew screen, choosing the action by
 * message.what. Code 1 updates quotes, 2 shows trade dialogs and 9 continue-buy dialogs from an
 * ErrorResponse, 4 shows error dialogs from a TransactionState, 5 shows a floating toast and 7
 * updates positions. Codes 3, 6 and 8 submit the code String in message.obj as the new selection.
 * Codes 6 and 8 first toggle the stock view, with true or false. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class TransactionNewHandler
    extends Handler
{
	final TransactionNew transaction;

    public TransactionNewHandler(TransactionNew transaction)
    {
    	this.transaction = transaction;
    }
    
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 1:
                // The payload must be a PacketDetail, or the cast throws ClassCastException.
                TransactionNew.updateQuoteFor(transaction, (PacketDetail)message.obj);

            break;

            case 2:
                TransactionNew.showTradeDialogFor(transaction, (ErrorResponse)message.obj);

            break;
            
            case 3:
            	// 清空上次搜索的结果 
            	transaction.clear(true);
            	// 设置显示的股票代码
            	if(TransactionNew.getCodeInput(transaction) != null)
            	TransactionNew.getCodeInput(transaction).setText((String)(message.obj));
            	// 发起查询
        		TransactionNew.submitSelectionFor(transaction, (String)(message.obj));

            break;
            case 4:
                TransactionNew.showErrorDialogFor(transaction, (TransactionState)message.obj);

            break;
            case 5:
            	// FloatingToast gets 4000 and 1 as its last two arguments, as given.
            	FloatingToast toast = FloatingToast.makeText(transaction.getContext(),
            	transaction.getContext().getResources().getString(StringIds.toastMessage), 4000, 1);
            	toast.show();
            	
            break;
            case 6:
            	TransactionNew.toggleStockViewFor(transaction, true);
            	
            	// 清空上次搜索的结果 
            	transaction.clear(true);
            	// Focus is cleared both before and after the code input is filled, just before the
            	// selection is submitted.
            	transaction.clearFocus();
            	// 设置显示的股票代码
            	if(TransactionNew.getCodeInput(transaction) != null)
            	TransactionNew.getCodeInput(transaction).setText((String)(message.obj));
            	// 发起查询
            	transaction.clearFocus();
        		TransactionNew.submitSelectionFor(transaction, (String)(message.obj));

            break;
            case 7:
        		if (message.obj instanceof TableResponse)
                    TransactionNew.updatePositionsFor(transaction, (TableResponse)message.obj);
        		
        		LinearLayout stockLinearLayout = (LinearLayout) (transaction.findViewById(ViewIds.listLayout));
            	// listLayout is hidden when the position adapter has no rows and shown otherwise.
            	// This check runs even for payloads that are not tables.
            	if(TransactionNew.getPositionAdapter(transaction).getCount() <= 0)
        		{
        			stockLinearLayout.setVisibility(View.GONE);
        		}
        		else
        		{
        			stockLinearLayout.setVisibility(View.VISIBLE);
        		}
        		
        	break;
            case 8:
            	// Unlike code 6, this passes false to toggleStockViewFor and to clear, and neither
            	// fills the code input nor clears focus.
            	TransactionNew.toggleStockViewFor(transaction, false);
            	
            	// 清空上次搜索的结果 
            	transaction.clear(false);
            	// 发起查询
        		TransactionNew.submitSelectionFor(transaction, (String)(message.obj));

            break;
            // Continue buy dialog, built from a ErrorResponse.
            case 9:
	              // The payload must be an ErrorResponse, the same type as code 2's.
	              TransactionNew.showContinueBuyDialogFor(transaction, (ErrorResponse)message.obj);
          	  
            break;
            default:
            break;
        }
	}
}
