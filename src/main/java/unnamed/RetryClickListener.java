/*
 * Positive-button listener for the alert of handler message 3, posted on status 4; a click calls
 * resetConnection on netManager.
 */
package unnamed;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final MessageHandler messageHandler;

    RetryClickListener(MessageHandler handler)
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
