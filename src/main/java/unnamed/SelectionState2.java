/*
 * Mutable holder of two indexes and a label, which start at -1, -1 and an empty string.
 */
package unnamed;

public class SelectionState2 {

   public int startIndex = -1;
   public int endIndex = -1;
   public String label = "";


}
