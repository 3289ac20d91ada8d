/*
 * One menu entry: display text plus a type, where 0 marks a section title in MenuAdapter2.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.hbjjFirstPage;

public class MenuItem2 {
   public String text;
   public int type;
   final hbjjFirstPage page;

   public MenuItem2(hbjjFirstPage layout, String txt, int ty) {
      this.page = layout;
      this.text = txt;
      this.type = ty;
   }
}
