/*
 * Touch listener that hides the soft keyboard for the transaction's window whenever a touch
 * gesture begins. It never consumes the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class HideKeyboardTouchListener implements View.OnTouchListener
{
	final Transaction transaction;
	
	public HideKeyboardTouchListener(Transaction transaction)
	{
		this.transaction = transaction;
	}
	
    
	public boolean onTouch(View view, MotionEvent motionevent)
    {
        // 0 is MotionEvent.ACTION_DOWN, so the hide runs once per gesture, not on every move.
        if (motionevent.getAction() == 0)
        {
            // "input_method" is Context.INPUT_METHOD_SERVICE, and the flag 2 passed below is
            // InputMethodManager.HIDE_NOT_ALWAYS.
            InputMethodManager inputmethodmanager = (InputMethodManager)transaction.getContext().getSystemService("input_method");
            if (inputmethodmanager != null)
                inputmethodmanager.hideSoftInputFromWindow(transaction.getWindowToken(), 2);
        }
        // Returning false lets the touched view handle the touch as usual.
        return false;
    }
}
