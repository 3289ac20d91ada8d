/*
 * Backs a stock search list. runQueryOnBackgroundThread takes the typed text and treats two
 * special strings as commands. Any other text runs a LIKE query on hx_stocklist through
 * AppGateway, and a null or empty result posts to SearchMessageHandler so the toast appears on the
 * thread that built the adapter. newView and bindView fill three text views from columns 1 to 3,
 * highlighting the last keyword. For codes AppGateway does not report as existing, they show an
 * add button tagged with name and code. The cursor field holds whichever cursor was last queried
 * or bound, and getCodeAt and getNameAt read from it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.regex.Pattern;

public class StockSearchAdapter2 extends CursorAdapter implements Filterable {
    private Cursor cursor;
    private View.OnClickListener clickListener;
    private Context context;
    private Handler handler;

    /**
     * Typed text equal to this sends message 1, which shows the connection info dialog instead of
     * searching.
     */
    private static String IMEI_CODE = "*#06#";
    /**
     * Typed text equal to this dumps the log instead of searching.
     */
    private static String LOG_COMMAND = "setlog";

    /**
     * Last constraint seen by runQueryOnBackgroundThread; newView and bindView highlight it.
     */
    private String keyword;

    public StockSearchAdapter2(Context context, Cursor cursor) {
        super(context, cursor);
        this.cursor = cursor;
        this.context = context;
        handler = new SearchMessageHandler(this);
        
    }

    /**
     * Returns str unchanged unless 0 <= begin < end <= length; otherwise wraps it with a
     * background span over [begin, end).
     */
    public static CharSequence highlightRange(String str, int begin, int end) {
    	CharSequence highlightStr = str;
    	if (str != null && begin >= 0 && end > begin && str.length() >= end) {
    		SpannableStringBuilder style = new SpannableStringBuilder(str); 
    		BackgroundColorSpan span = new BackgroundColorSpan(0xFFFF8A00);
    		style.setSpan(span, begin, end, 
    			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		highlightStr = style;
    	}
    	return highlightStr;
    }

    /**
     * Finds key ignoring case by upper-casing both, e.g. source Pingan and key an match at 4, so
     * chars 4 to 6 are highlighted. No match or a null argument returns source unchanged.
     */
    public static CharSequence highlightMatch(String source, String key) {
    	CharSequence highlightStr = source;
    	if (key != null && source != null) {
    		int begin = source.toUpperCase().indexOf(key.toUpperCase());
    		int end = begin + key.length();
    		if (begin >= 0 && end > begin && source.length() >= end) {
    			SpannableStringBuilder style = new SpannableStringBuilder(source); 
    			BackgroundColorSpan span = new BackgroundColorSpan(0xFFFF8A00);
    			style.setSpan(span, begin, end, 
    						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			highlightStr = style;
    		}
    	}
    	return highlightStr;
    }

    /**
     * Reached through message 2 on the handler's thread; shows a centered long toast.
     */
    final void showNoResult() {
        Toast toast = Toast.makeText(context, context.getString(R.string.stock_serach_noresult), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    

    
    /**
     * True when any char falls in U+4E00 to U+9FA5; queryStocks uses it to choose name matching
     * over pinyin and code matching.
     */
    private boolean containsChinese(String source) {
    	if (source != null) {
			Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]+");
			return pattern.matcher(source).find();
    	}
		return false;
	}
    
	/**
	 * Reached through message 1; the OK button has no listener, so it only dismisses the dialog.
	 */
	final void showAppInfo() {
		String message = AppGateway.getConnectionInfo();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.app_info_title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.button_ok, null);

		builder.create().show();
    }

    /**
     * 查询的时候使用下列字段
     * _id,code,name,pinyin,market,star,frequency,market_order,pinyin_key,code_key
     */
    public Cursor queryStocks(CharSequence constraint) {
        // Null or empty input returns null, which runQueryOnBackgroundThread reports as no result.
        if (constraint == null || constraint.length() == 0) {
            return null;
        }
        StringBuffer sql = new StringBuffer();
        //不区分大小写处理
        String key = constraint.toString().toUpperCase();
        // 转义单引号，避免拼接的SQL被破坏
        String escapedKey = key.replace("'", "''");
        // Chinese text matches name by prefix, shortest names first. Other text matches pinyin by
        // prefix or code anywhere, e.g. 60 gives pinyin LIKE '60%' or code LIKE '%60%'. GROUP BY
        // code leaves one row per code.
        if (containsChinese(key)) {
			sql.append(String.format("SELECT %s FROM %s WHERE name LIKE '%s%%' GROUP BY %s ORDER BY %s",
                "_id,code,name,pinyin,market,star,frequency,market_order,pinyin_key,code_key", "hx_stocklist", escapedKey, "code",
	                "length(name) ASC, frequency DESC, length(pinyin_key) ASC"));
		} else {
			sql.append(String
					.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or code LIKE '%%%s%%' GROUP BY %s "
							+ "ORDER BY %s",
							"_id,code,name,pinyin,market,star,frequency,market_order,pinyin_key,code_key", "hx_stocklist", escapedKey, escapedKey, "code", 
							"frequency DESC, length(pinyin), market_order  ASC , pinyin ASC"));
		}
		Cursor cursor = null;
		Logger2.info("runQuery", sql.toString());
		long time = System.currentTimeMillis();
		cursor = AppGateway.queryTable(sql.toString());
		Logger2.info("runQuery", "time:" + (System.currentTimeMillis() - time));
        return cursor;
    }

    /**
     * Moves the shared cursor to position as a side effect. Null when the cursor is null, the
     * position is out of range or column 1 is absent.
     */
    public String getCodeAt(int position) {
        String strCode = null;
        if (cursor != null && cursor.moveToPosition(position)) {
            if (cursor.getColumnCount() > 1) {
                strCode = cursor.getString(1);
            }
        }
        return strCode;
    }

    /**
     * Returns an empty string rather than null when column 1 is absent, so convertToString gives
     * the row's code or an empty string.
     */
    public String getCodeFromCursor(Cursor cursor) {
        String strCode = "";
        if (cursor.getColumnCount() > 1) {
            strCode = cursor.getString(1);
        }
        return strCode;
    }

    public void setAddClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    /**
     * Like getCodeAt, but reads the name from column 2.
     */
    public String getNameAt(int position) {
        String strName = null;
        if (cursor != null && cursor.moveToPosition(position)) {
            if (cursor.getColumnCount() > 2) {
                strName = cursor.getString(2);
            }
        }
        return strName;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Logger2.info("StockListAdapter", "Enter into bindView");
        TextView txt0 = (TextView) view.findViewById(R.id.search_log_list_item0);
    
        TextView txt1 = (TextView) view.findViewById(R.id.search_log_list_item1);
        
        TextView txt2 = (TextView) view.findViewById(R.id.search_log_list_item2);
        
        // Needs more than six columns; with fewer, only the add button is updated. Columns 5 and 6
        // are searched for the keyword case-sensitively, and the found position is applied to
        // columns 1, 2 and 3, where highlightRange drops a range that does not fit. Without a hit,
        // each column is highlighted by its own match.
        if (cursor.getColumnCount() > 6) {
            String star = cursor.getString(5);
            String freq = cursor.getString(6);
            int start;
            int end;
			// 尝试匹对每个项目
			if (freq != null && freq.contains(keyword)) {
				start = freq.toUpperCase().indexOf(keyword.toUpperCase());
				end = start + keyword.length();
				txt0.setText(highlightRange(cursor.getString(1), start, end));
			} else {
				txt0.setText(highlightMatch(cursor.getString(1), keyword));
			}
			if (star != null && star.contains(keyword)) {
				start = star.toUpperCase().indexOf(keyword.toUpperCase());
				end = start + keyword.length();
				txt1.setText(highlightRange(cursor.getString(2), start, end));
				// TXT2
        		txt2.setText(highlightRange(cursor.getString(3), start, end));
			} else {
				txt1.setText(highlightMatch(cursor.getString(2), keyword));
				// TXT2
	        	txt2.setText(highlightMatch(cursor.getString(3), keyword));
			}
        }
        
        String strCode = cursor.getString(1);
        String strName = cursor.getString(2);
        KeyValuePair data = new KeyValuePair(strName, strCode);
        // Both branches set visibility, because a recycled view keeps the button state of its
        // previous row.
        if (strCode != null) {
            ImageView imgBtn = (ImageView) view.findViewById(R.id.search_log_list_addbutton);
            if (!AppGateway.exists(strCode)) {
                imgBtn.setVisibility(View.VISIBLE);
                if (clickListener != null) {
                    imgBtn.setOnClickListener(clickListener);
                    imgBtn.setTag(data);
                }
            } else {
                imgBtn.setVisibility(View.INVISIBLE);
            }
        }
        
        // Keeps the bound cursor so getCodeAt and getNameAt read from it.
        this.cursor = cursor;
        
        
    }


    @Override
    public CharSequence convertToString(Cursor cursor) {
        return getCodeFromCursor(cursor);
    }
    
    @Override
    public Object getItem(int position) {
        // Reads the adapter's own cursor from getCursor, not the cursor field, and returns the
        // code or an empty string.
        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
        	return cursor.getString(1);
        }
        return "";
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        Logger2.info("StockListAdapter", "Enter into newView");
        
        View view = LayoutInflater.from(context).inflate(R.layout.view_simple_table_item2, parent, false);

        TextView txt0 = (TextView)view.findViewById(R.id.search_log_list_item0);

        TextView txt1 = (TextView)view.findViewById(R.id.search_log_list_item1);
        
        TextView txt2 = (TextView)view.findViewById(R.id.search_log_list_item2);
        
        // Texts are set only when there are more than three columns; bindView, which CursorAdapter
        // calls after newView, may overwrite them.
        if (cursor.getColumnCount() > 3){
        	txt0.setText(highlightMatch(cursor.getString(1), keyword));

            txt1.setText(highlightMatch(cursor.getString(2), keyword));
            
        	txt2.setText(highlightMatch(cursor.getString(3), keyword));
        }
    
        this.cursor = cursor;

        return view;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
    	// Runs off the UI thread, so the dialog and the toast are requested through handler
    	// messages rather than shown here. constraint must be a String, or the cast throws.
    	keyword = (String)constraint;
        Cursor cursor = null;
        
        // Keywords shorter than two chars return null without posting a message.
        if (keyword == null || "".equals(keyword) 
        		|| keyword.length() < 2 /*查询关键字至少要大于等于2*/) {
            Logger2.info("StockListAdapter", "constraint is null or ''");
        }
        else if (keyword.equals(IMEI_CODE)) {
            handler.sendEmptyMessage(1);
        } else if (keyword.equals(LOG_COMMAND)) {
        	Logger2.dump();
        } else {
	        // A filter query provider takes over completely: its cursor is returned without
	        // updating the cursor field or posting a no-result message.
	        if (getFilterQueryProvider() != null) {
	            return getFilterQueryProvider().runQuery(constraint);
	        } else {
		        cursor = queryStocks(constraint);
		        this.cursor = cursor;
		        // A null cursor and an empty one both send message 2, the no-result toast.
		        if (cursor == null) {
		            handler.sendEmptyMessage(2);
		        } else {
		            int count = cursor.getCount();
		            Logger2.info("StockListAdapter", "runQueryOnBackgroundThread cursor.getCount():" + cursor.getCount());
		            if (count == 0) {
		                handler.sendEmptyMessage(2);
		            }
		        }
	        }
        }
        
        return cursor;
    }
}
