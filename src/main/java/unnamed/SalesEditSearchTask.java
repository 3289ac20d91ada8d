/*
 * Runnable that hands the SalesEdit field's current text to its listener's changeSalesList, so the
 * sales list follows what has been typed.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.SalesEdit;

public class SalesEditSearchTask implements Runnable
{
    public SalesEditSearchTask(final SalesEdit editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void run() {
        SalesEdit.getListenerFrom(editor).changeSalesList(editor.getText().toString());
    }
    
    final SalesEdit editor;
}
