package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

/**
 * Runnable that refreshes the withdrawal list and shows the error text in the tip view.
 */
public class UpdateAdapterTextRunnable implements Runnable {
    final WithDrawals page;

    private final ErrorResponse response;

    public UpdateAdapterTextRunnable(WithDrawals page,
            ErrorResponse response) {
        this.page = page;
        this.response = response;
    }

    @Override
    public void run() {
        WithDrawals.getAdapter(page).notifyDataSetChanged();
        WithDrawals.getTipView(page).setVisibility(View.VISIBLE);
        // The last character of the text is dropped, e.g. "abc;" shows "abc". Empty text is
        // shown as empty.
        WithDrawals.getTipView(page).setText(
                response.getText().substring(0, Math.max(0, response.getText().length() - 1)));
    }
}
