package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqAccountyQuery;

/**
 * Convenient class for displaying a toast.
 */
public class RzrqQueryToastTask implements Runnable {

    final RzrqAccountyQuery page;

    public RzrqQueryToastTask(RzrqAccountyQuery query) {
        this.page = query;
    }

    @Override
    public void run() {
        // Uses FloatingToast with duration 4000 and a fourth argument of 1.
        FloatingToast.makeText(page.getContext(), page.getContext().getResources().getString(StringRes.rzrqToastText), 4000, 1).show();
    }
}
