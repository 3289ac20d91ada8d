/*
 * Runnable that redraws the withdrawals table, then makes the page's tip view visible and shows
 * the error response's message in it.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class WithdrawalTextUpdater implements Runnable {
   final WithDrawals drawals;
   private final ErrorResponse response;

   public WithdrawalTextUpdater(WithDrawals withdrawals, ErrorResponse response) {
      this.drawals = withdrawals;
      this.response = response;
   }

   public void run() {
      WithDrawals.getAdapter(this.drawals).notifyDataSetChanged();
      // Visibility 0 is View.VISIBLE. For example, a message "Failed." shows as "Failed"; Math.max
      // keeps an empty message empty instead of throwing.
      WithDrawals.getTipView(this.drawals).setVisibility(0);
      // Show the message without its last character.
      WithDrawals.getTipView(this.drawals).setText(this.response.getMessage().substring(0, Math.max(0, this.response.getMessage().length() - 1)));
   }
}
