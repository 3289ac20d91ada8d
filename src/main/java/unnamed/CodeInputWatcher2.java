package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsh;

/**
 * Watches the code field and sends a query once it holds exactly six characters.
 */
public class CodeInputWatcher2 implements TextWatcher {
   final hbJJjjsh owner;

   public CodeInputWatcher2(hbJJjjsh page) {
      this.owner = page;
   }

   // Sends a query once a six-digit code has been entered.
   public void afterTextChanged(Editable s) {
      if (hbJJjjsh.getCodeEdit(this.owner).getText() != null) {
         String code = hbJJjjsh.getCodeEdit(this.owner).getText().toString();
         // Six is the only length that triggers a request, so shorter or longer input sends
         // nothing.
         if (code.length() == 6) {
            // One control, id 2102, whose value is the entered code.
            String request = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code;
            // Keyboards are closed before the request is sent.
            hbJJjjsh.closeAllKeyBoards(this.owner);
            RequestSender.sendRequest(2679, 20405, hbJJjjsh.getAccountId(this.owner), request);
         }
      }

   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   /**
    * The query is sent from afterTextChanged alone, once per edit.
    */
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
