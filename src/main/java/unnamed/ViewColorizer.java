/*
 * Runnable that gives an inflated menu item view a fixed background colour and, when the view is a
 * TextView, a fixed text colour.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class ViewColorizer implements Runnable {
    
    final IconMenuFactory owner;
    private final View view;
    
    ViewColorizer(IconMenuFactory owner, View view) {
        super();
        
        this.owner = owner;
        this.view = view;
    }
    
    public void run() {
        this.view.setBackgroundColor(-7829368);
        // Views that are not TextViews make the cast fail; the exception is swallowed, so only the
        // background changes.
        try {
            ((TextView) this.view).setTextColor(-1);
        } catch (ClassCastException e) {
        }
    }
}
