/*
 * Dialog button listener that keeps the j.a passed at construction; pressing a button runs no code
 * here.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.ads.internal.j;

public class AdDialogClickListener implements DialogInterface.OnClickListener {
   
   final j.a adListener;

   public AdDialogClickListener(j.a listener) {
      this.adListener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int interId) {
   }
}
