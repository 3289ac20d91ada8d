package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class WithdrawalItemClickListener implements AdapterView.OnItemClickListener {
   final WithDrawals drawals;

   public WithdrawalItemClickListener(WithDrawals withDrawals) {
      this.drawals = withDrawals;
   }

   /**
    * Only the position is used; the view and id arguments are ignored.
    */
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      this.drawals.sendSelectIndex(position);
   }
}
