/*
 * Plain holder for one news row's title, update text, source and display position.
 * NewsColumnAdapter rewrites the position as the 1-based row number each time it draws the row.
 */
package unnamed;

public class NewsItem {
   public String getTitle() {
      return this.title;
   }

   public void setPosition(int position) {
      this.position = position;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getUpdateText() {
      return this.updateText;
   }

   public void setUpdateText(String updateText) {
      this.updateText = updateText;
   }

   public String getSource() {
      return this.source;
   }

   public void setSource(String source) {
      this.source = source;
   }

   private String title;
   private int position;
   private String updateText;
   private String source;
}
