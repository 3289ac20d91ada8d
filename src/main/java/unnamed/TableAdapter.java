/*
 * Adapter for the withdrawals table. Each row of the string table fills eight text columns, and
 * each column is colored by the matching entry of the color table. setRows and setColors replace
 * the tables whole. Before the list draws, the caller must supply both tables with the same row
 * count and at least eight entries per row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

import java.lang.reflect.Array;

public class TableAdapter extends BaseAdapter {
   private int[][] colors;
   final WithDrawals owner;
   private String[][] rows;

   public TableAdapter(WithDrawals withDrawals) {
      this.owner = withDrawals;
      // Starts with an empty 0×0 table, so getCount returns 0 before setRows is called.
      this.rows = (String[][])((String[][])Array.newInstance(String.class, new int[]{0, 0}));
   }

   private void setCell(TextView cell, String content, int color) {
      // A missing column view is skipped, so a row layout with fewer than eight cells still
      // renders the rest.
      if (cell != null) {
         cell.setText(content);
         cell.setTextColor(color);
      }

   }

   public void setColors(int[][] color) {
      this.colors = color;
   }

   public void setRows(String[][] text) {
      this.rows = text;
   }

   public int getCount() {
      // A null table counts as zero rows.
      return this.rows == null ? 0 : this.rows.length;
   }

   public Object getItem(int position) {
      // Items and ids are not exposed; getView reads rows by position only.
      return null;
   }

   public long getItemId(int position) {
      return 0L;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      View row = convertView;
      // A recycled convertView is reused, and all eight cells are rewritten below, so no text from
      // an earlier row remains.
      if (convertView == null) {
         row = LayoutInflater.from(this.owner.getContext()).inflate(LayoutRes.withdrawalRow, (ViewGroup)null);
      }

      this.setCell((TextView)((View)row).findViewById(IdRes.column0), this.rows[position][0], this.colors[position][0]);
      this.setCell((TextView)((View)row).findViewById(IdRes.column1), this.rows[position][1], this.colors[position][1]);
      this.setCell((TextView)((View)row).findViewById(IdRes.column2), this.rows[position][2], this.colors[position][2]);
      this.setCell((TextView)((View)row).findViewById(IdRes.column3), this.rows[position][3], this.colors[position][3]);
      this.setCell((TextView)((View)row).findViewById(IdRes.column4), this.rows[position][4], this.colors[position][4]);
      this.setCell((TextView)((View)row).findViewById(IdRes.column5), this.rows[position][5], this.colors[position][5]);
      this.setCell((TextView)((View)row).findViewById(IdRes.column6), this.rows[position][6], this.colors[position][6]);
      this.setCell((TextView)((View)row).findViewById(IdRes.column7), this.rows[position][7], this.colors[position][7]);
      return (View)row;
   }
}
