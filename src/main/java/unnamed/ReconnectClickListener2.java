/*
 * Positive-button listener for the timeout alert of handler message 7; a click calls
 * resetConnection on the manager's netManager.
 */
package unnamed;

import android.content.DialogInterface;

class ReconnectClickListener2 implements DialogInterface.OnClickListener {
	final MessageHandler messageHandler;

    ReconnectClickListener2(MessageHandler handler)
    {
        super();
    	messageHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    	messageHandler.manager.netManager.resetConnection();
    }

}
