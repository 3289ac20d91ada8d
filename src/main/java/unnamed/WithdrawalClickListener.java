package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class WithdrawalClickListener implements View.OnClickListener {
   final WithDrawals drawals;

   public WithdrawalClickListener(WithDrawals withDrawals) {
      this.drawals = withDrawals;
   }

   /**
    * Refreshes the list whichever view was clicked.
    */
   public void onClick(View v) {
      WithDrawals.requestRefresh(this.drawals);
   }
}
