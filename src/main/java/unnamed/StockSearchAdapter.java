/*
 * A cursor-backed adapter for a stock search box. runQueryOnBackgroundThread turns each typed
 * constraint into an SQL query on hx_stocklist through buildCursor, or through a
 * FilterQueryProvider if one is set. getView then draws each row with the matched part of the
 * code, name and pinyin highlighted. A few exact inputs act as commands instead of searches. UI
 * work that cannot run on the filter thread, such as toasts, the function menu and list refreshes,
 * is posted to the SearchHandler2 created in the constructor. The query field is written by the
 * filter thread and read by getView to place the highlights.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Pattern;

public class StockSearchAdapter extends CursorAdapter 
implements Refreshable {

	protected Context context;
	/**
	 * Holds the cursor last built by buildCursor, which is not always the cursor CursorAdapter
	 * itself holds; closeCursor closes it and clears the field.
	 */
	protected Cursor resultCursor;
	/**
	 * Holds the last constraint seen by runQueryOnBackgroundThread; getView uses it to find where
	 * to highlight.
	 */
	protected String query;
	/**
	 * Taken from the constructor's supportPortfolio flag; when true, an empty search result shows
	 * a toast.
	 */
	protected boolean notifyNoResult = false;
	/**
	 * Not assigned in this class; when true, the badge shows on the first row only.
	 */
	protected boolean showTopBadge = false;
	SoftKeyboardHider keyboardController;
	private Drawable addIcon;
	private Drawable checkedIcon;
	private LayoutInflater inflater=null;
	boolean messagesEnabled = true;
	/**
	 * When true, digit queries match code and name by prefix instead of anywhere in the text.
	 */
	private boolean exactMatch = false;
	
	protected Handler handler;
	
	public StockSearchAdapter(Context context, Cursor c, boolean supportPortfolio) {
		super(context, c, true);
		this.context = context;
		resultCursor = c;
		notifyNoResult = supportPortfolio;
		addIcon = context.getResources().getDrawable(ButtonBgRes.search_add);
		checkedIcon = context.getResources().getDrawable(ButtonBgRes.search_added);
		
		// Created here, so handler messages run on the looper of the thread that builds the
		// adapter.
		handler = new SearchHandler2(this); 
		
		// This is a static field, so every constructor call overwrites the shared default with the
		// resource text.
		setlogCommand = this.context.getString(StringRes.setlog_command);
		
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public void refresh() {
		handler.sendEmptyMessage(5);
	}

	public void setKeyboardController(SoftKeyboardHider keyboardController) {
		this.keyboardController = keyboardController;
	}

	public void setExactMatch(boolean exactMatch) {
		this.exactMatch = exactMatch;
	}

	public void setMessagesEnabled(boolean messagesEnabled) {
		this.messagesEnabled = messagesEnabled;
	}
	
	public void closeCursor() {
		if(resultCursor != null) {
			resultCursor.close();
			resultCursor = null;
		}
	}
	
	/**
	 * These inputs act as commands in runQueryOnBackgroundThread. HEXIN must match exactly, while
	 * setlog and speed are compared after lowercasing the input.
	 */
	public static String hexinCommand = "HEXIN";
	public static String setlogCommand = "setlog";
	public static String speedCommand = "speed";
	
	/**
	 * Each of these helpers returns false for null. The first three need the whole string to
	 * match; containsChinese needs only one character in the range U+4E00 to U+9FA5.
	 */
	private boolean isDigits(String str) { 
		boolean match = false;
		if (str != null) {
			Pattern pattern = Pattern.compile("[0-9]+");
			match = pattern.matcher(str).matches();
		}
		return match;
		} 
	
	private boolean isAlphanumeric(String str) {
		boolean match = false;
		if (str != null) {
			Pattern pattern = Pattern.compile("[a-zA-Z0-9]+");
			match = pattern.matcher(str).matches();
		}
		return match;
	}
	
	private boolean isLetters(String str) { 
		boolean match = false;
		if (str != null) {
			Pattern pattern = Pattern.compile("[a-zA-Z]+");
			match = pattern.matcher(str).matches();
		}
		return match;
	}
	
	private boolean containsChinese(String str) {
		boolean match = false;
		if (str != null) {
			Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+");
			match = pattern.matcher(str).find();
		}
		return match;
	}
	
	/**
	 * Chooses the query shape from the upper-cased input. All digits search code and name; letters
	 * and digits search a pinyin prefix or the code; other text containing a Chinese character
	 * searches name by prefix. Empty input, or input of any other kind such as punctuation only,
	 * returns null.
	 */
	public Cursor buildCursor(CharSequence constraint){
		if(constraint != null && constraint.length() != 0){
			String query = constraint.toString().toUpperCase();
			String sql = null;
			
			if(isDigits(query)){
				String order = "frequency DESC, length(pinyin_key) ASC, length(code_key) ASC";
				// A digit query containing a 0 sorts by frequency, market_order and code. This
				// order is only used by the exact-match and default branches, since the three- and
				// four-digit branches set their own.
				if(query.contains("0")){
					order = "frequency DESC , " + 
					 "market_order  ASC , "+
					 "code ASC";
				}
				StringBuffer sb = new StringBuffer();
				if(exactMatch){
					sql = String.format("SELECT %s FROM %s WHERE code LIKE '%s%%' or name LIKE '%s%%' GROUP BY %s ORDER BY %s", 
							"_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", "hx_stocklist", query, query, "code", order);
				}else{
					// Without exact matching, a three-digit query also matches the full code
					// formed by putting 600 in front, for example 519 gives 600519. A four-digit
					// query gets 00 in front, for example 2594 gives 002594.
					if(query.length() == 3){
						sb.append("600").append(query);
						sql = String.format("SELECT * FROM %s WHERE code = '%s' or code LIKE '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC, market_order DESC", 
								"hx_stocklist", sb.toString(),query, query);
					}else if(query.length() == 4){
						sb.append("00").append(query);
						sql = String.format("SELECT * FROM %s WHERE code = '%s' or CODE like  '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC,CODE ASC", 
								"hx_stocklist", sb.toString(),query, query);
					}else{
						// Digit queries of any other length match the digits anywhere in code or
						// name, and GROUP BY code keeps one row per code.
						sql = String.format("SELECT %s FROM %s WHERE code LIKE '%%%s%%' or name LIKE '%%%s%%' GROUP BY %s ORDER BY %s", 
								"_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", "hx_stocklist", query, query, "code", order);
					}
				}
			}else{
				if(isAlphanumeric(query)){
					String order = "market_order DESC," + 
							"length(pinyin) ASC, " +
							"frequency DESC, pinyin ASC";
					sql = String.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or code LIKE '%%%s%%' GROUP BY %s ORDER BY %s", 
							"_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", "hx_stocklist", query, query, "code", order);
				}else if(isLetters(query)){
					String order = "length(name) ASC, frequency DESC, length(pinyin_key) ASC";
					sql = String.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or name LIKE '%s%%' GROUP BY %s ORDER BY %s", 
							"_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", "hx_stocklist", query, "code", order);
				}else if(containsChinese(query)){
					String order = "length(name) ASC, frequency DESC, length(pinyin_key) ASC";
					// quotes are doubled so the input stays inside the SQL literal
					sql = String.format("SELECT %s FROM %s WHERE name LIKE '%s%%' GROUP BY %s ORDER BY %s", 
							"_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", "hx_stocklist", query.replace("'", "''"), "code", order);
				}
			}
			
			if(sql != null){
				// A row limit is added only when the constraint object equals the String "45".
				if(constraint.equals("45")){
					sql = sql + " LIMIT " + 200;
				}
				return RequestSender.rawQuery(sql);
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null when the cursor is missing, too short or has no second column. In the explicit
	 * column lists above, index 1 is code.
	 */
	public String getCodeAt(int position) {
		String code = null;
		try{
			if(resultCursor != null && resultCursor.getCount() > position &&
				resultCursor.moveToPosition(position) && 
				resultCursor.getColumnCount() > 1) 
				code = resultCursor.getString(1);
		}catch(CursorIndexOutOfBoundsException ex){
			ex.printStackTrace();
		}
		return code;
	}
	
	/**
	 * Unlike getCodeAt, this returns an empty string rather than null when there is no second
	 * column. convertToString uses it, so a chosen row fills the box with its code.
	 */
	public String getCodeFrom(Cursor cursor) {
		String code = "";
		if(cursor.getColumnCount() > 1)
			code = cursor.getString(1);
		return code;
	}
	
	@Override
	public CharSequence convertToString (Cursor cursor) {
		return getCodeFrom(cursor);
	}
	
	/**
	 * getView below inflates and binds rows itself, so CursorAdapter never calls newView or
	 * bindView.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Not Used
		return null;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		//Not Used
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row is inflated and its child views are cached in a ViewHolder3
		// tag, while a recycled row reuses the cached views.
		ViewHolder3 holder=null;
	    if(convertView==null){
	        convertView=inflater.inflate(LayoutRes.search_result_item, parent,false);
	        holder=new ViewHolder3(this);
	        holder.codeView=(TextView)convertView.findViewById(IdRes.result_code);
	        holder.nameView=(TextView)convertView.findViewById(IdRes.result_name);
	        holder.pinyinView=(TextView)convertView.findViewById(IdRes.result_pinyin);
	        holder.badgeView=(TextView)convertView.findViewById(IdRes.result_badge);
	        holder.iconView = (ImageView)convertView.findViewById(IdRes.result_icon);
	        convertView.setTag(holder);
	    }
	    else{
	        holder=(ViewHolder3) convertView.getTag();
	    }
		
		
		// The adapter's cursor is moved to this row before any column is read.
		Cursor cursor = getCursor();
		if(cursor.getPosition() != position)
			cursor.moveToPosition(position);
		
		//hide keyboard when fling on or touch results
		convertView.setOnTouchListener(new KeyboardHideTouchListener(this));
		
		if(showTopBadge && (cursor.getPosition() == 0)) {
			holder.badgeView.setVisibility(View.VISIBLE);
		} else {
			holder.badgeView.setVisibility(View.GONE);
		}
		
		CharSequence code = "";
		if(cursor.getColumnCount() >= 6){
			String pinyinKey = cursor.getString(5);
			String codeKey = cursor.getString(6);
			 
			CharSequence stockCode = null;
			// When code_key contains the query, the span found in code_key is applied to the
			// displayed code; for example, a match at index 3 for query 519 highlights 3 to 6.
			// Otherwise highlightMatch searches the displayed code itself.
			if(codeKey != null){
				if(codeKey.contains(query)){
					int start = codeKey.toUpperCase().indexOf(query.toUpperCase());
					int end = start + query.length();
					stockCode = StockSearchAdapter2.highlightRange(cursor.getString(1), start, end);
				}else{
					stockCode = StockSearchAdapter2.highlightMatch(cursor.getString(1), query);
				}
			}else{
				stockCode = StockSearchAdapter2.highlightMatch(cursor.getString(1), query);
			}
			
			holder.codeView.setText(stockCode);
			code = stockCode;
			
			// The same position rule applies to pinyin_key, and one range is used for both the
			// name and the pinyin text.
			if(pinyinKey != null){
				if(pinyinKey.contains(query)){
					int start = pinyinKey.toUpperCase().indexOf(query.toUpperCase());
					int end = start + query.length();
					holder.nameView.setText(StockSearchAdapter2.highlightRange(cursor.getString(2), start, end));
					holder.pinyinView.setText(StockSearchAdapter2.highlightRange(cursor.getString(3), start, end));
				}else{
					holder.nameView.setText(StockSearchAdapter2.highlightMatch(cursor.getString(2), query));
					holder.pinyinView.setText(StockSearchAdapter2.highlightMatch(cursor.getString(3), query));
				}
			}else{
				holder.nameView.setText(StockSearchAdapter2.highlightMatch(cursor.getString(2), query));
				holder.pinyinView.setText(StockSearchAdapter2.highlightMatch(cursor.getString(3), query));
			}
		}
		
				// icon for adding the stock to the portfolio
				if(holder.iconView != null) {
					// code holds the highlighted text, so toString gives the plain code, or an
					// empty string when the cursor had fewer than six columns. When isSelfStock is
					// true the icon shows checkedIcon with no tag or listener. Otherwise it shows
					// addIcon, keeps the code in its tag and gets a new ResultIconClickListener,
					// which replaces the one removed after a tap.
					if(RequestSender.isSelfStock(code.toString())) {
						holder.iconView.setImageDrawable(checkedIcon);
						holder.iconView.setTag(null);
						holder.iconView.setOnClickListener(null);
					} else {
						
						holder.iconView.setImageDrawable(addIcon);
						holder.iconView.setTag(code.toString());
						holder.iconView.setOnClickListener(
								new ResultIconClickListener(this));
					}
				}

				// On API 14 and later, the pinyin line is hidden on devices without a permanent
				// menu key, and nothing here makes it visible again.
				if(Build.VERSION.SDK_INT >= 14){
					ViewConfiguration vc = ViewConfiguration.get(context);
					if(!vc.hasPermanentMenuKey())
						holder.pinyinView.setVisibility(View.GONE);
				}
		
		return convertView;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// The cast needs a String or null; any other CharSequence type throws ClassCastException.
		// Storing query here lets getView highlight against the latest input.
		query = (String) constraint;
		Cursor result = null;
		if(query == null || query.length() < 1)
			return result;
		
		// Command inputs return null without searching; HEXIN posts code 1 so the menu is built on
		// the handler's thread.
		if(query.equals(hexinCommand))
		{
			handler.sendEmptyMessage(1);
			return null;
		}else if(query.toLowerCase().equals(setlogCommand))
		 {
			Logger2.toggleLog();
			return null;
		}else if(query.toLowerCase().equals(speedCommand))
		 {
			Logger2.toggleSpeedLog();
			return null;
		}
		
		// With a FilterQueryProvider set, its cursor is returned and resultCursor keeps its
		// previous value, so getCodeAt still reads the earlier results.
		if(getFilterQueryProvider() != null) 
			result = getFilterQueryProvider().runQuery(constraint);
		else {
			resultCursor = buildCursor(constraint);
			int count = resultCursor != null ? resultCursor.getCount() : 0;
			// The no-result toast is raised only when enabled in the constructor and the input
			// passes NetUtils.isValid.
			if(notifyNoResult && ( (resultCursor == null) || count == 0) &&
					NetUtils.isValid(constraint.toString())) {
				// The toast text is posted as code 2 because this method runs on the filter's
				// background thread.
				Message message = handler.obtainMessage();
				message.what = 2;
				message.obj = context.getString(
						StringRes.search_no_result);
				handler.sendMessage(message);
			}
			result = resultCursor;
		}
		
		return result;
	}
	
	/**
	 * Called from SearchHandler2 on the handler's thread; msg is null when the message carried no
	 * String.
	 */
	void showToast(String msg){
		FloatingToast toast = FloatingToast.makeText(context, msg, 4000, 0);
		toast.setGravity(Gravity.CENTER);
		toast.show();
	}
	
	void promptAddStock(String code) {
		// Request 2299 is sent with the code. Only a false return posts the failure toast as code
		// 4, so a successful request shows no message here.
		if(code != null && !RequestSender.sendRequest(2299, -1, code, null)) {
			Message message = new Message();
			message.what = 4;
			message.obj = context.getString(StringRes.add_stock_failed);
			handler.sendMessage(message);
		}
	}
	
	final void showHelpDialog() {
		
		String message = RequestSender.getHelpText();
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(StringRes.dialog_title);
		ad.setMessage(message);
		ad.setPositiveButton(StringRes.button_ok, null);
		AlertDialog adlg = ad.create();
		adlg.show();
	}
	
	/**
	 * The item order in function_items must match FunctionMenuListener, where index 0 is help and
	 * index 1 is feedback.
	 */
	final void showFunctionMenu(){
		AlertDialog.Builder ad = new AlertDialog.Builder(this.context);
		ad.setTitle("Function Items");
		String[] array = context.getResources().getStringArray(ArrayRes.function_items);
		ad.setItems(array, new FunctionMenuListener(this));
		ad.show();
		
	}
	
}
