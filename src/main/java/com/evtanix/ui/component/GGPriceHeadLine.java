/*
 * Shows the header strip for one stock: its code, logo, name, price, change with a trend arrow and
 * colour gradient, several labelled figures and a five-star rating. parseRuntimeParam or request
 * registers with ClientRegistry and sends a stock-code request through AppGateway. receive copies
 * the values and colours for each configured protocol id from a TableResponse into fieldValues and
 * fieldColors and posts message 1 to messageHandler, while refreshData, reachable through the
 * static refresh, writes the code and each field to its view. The stock travels between screens
 * through the application's state item: screenChange stores it and request consumes it once. The
 * static demoMode flag, false here, swaps in a fixed code.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.PacketReceiver;
import unnamed.KeyValuePair;
import unnamed.HeadLineHandler;
import unnamed.PacketInfo;
import unnamed.PageLifecycle;
import unnamed.LogoLoadTask;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.TableResponse;

public class GGPriceHeadLine extends RelativeLayout implements PacketReceiver,
		PageLifecycle {
	/**
	 * One row per entry of protocolIds at the same index; receive replaces both arrays whole and
	 * refreshData reads only element 0 of each row.
	 */
	protected String[][] fieldValues;
	protected int[][] fieldColors;

	private KeyValuePair stockInfo;
	private int[] protocolIds;
	private ImageView arrowView;
	private TextView nameView;
	private TextView changeView;
	private TextView marketCapLabel;
	private TextView marketCapView;
	private TextView peLabel;
	private TextView peView;
	private TextView starView;
	private ImageView logoView;
	/**
	 * Logo loader thread; setStockCode interrupts a live one before starting another for the new
	 * code.
	 */
	private Thread requestThread;
	/**
	 * Id from ClientRegistry.register, or -1 when registration fails; sent with each request.
	 */
	private int requestId;
	private static boolean demoMode = false;
	private HeadLineHandler messageHandler;

	/**
	 * Gradient stops for the price and change texts when the change is positive; fallColors below
	 * serve the negative case.
	 */
	private static final int[] riseColors = new int[] { 0xFFFFA3A3, 0xFFFF0000,
			0xFFFF6934, };

	private static final int[] fallColors = new int[] { 0xFF90FC8D, 0xFF00FF06,
			0xFF8CFF42, };

	/** Returns 1 for a positive value, -1 for a negative one, 0 otherwise or on parse failure. */
	private static int trendSign(String str) {
		// Example: "1.25%" is split at "%" to "1.25", which exceeds the 1e-7 threshold and gives
		// 1; "-0.3" gives -1; "0.00" gives 0. null, non-numeric text or a lone "%" all throw
		// inside the try and give 0, and the threshold treats float rounding residue as zero.
		int r = 0;
		try {
			if(str != null && str.endsWith("%")) {
				str = str.split("%")[0];
			}
			float val = Float.parseFloat(str);
			if(val > 0.0000001f) {
				r = 1;
			}else if(val < -0.0000001f) {
				r = -1;
			}
		}catch(Throwable e) {
		}
		return r;
	}

	public GGPriceHeadLine(Context context) {
		this(context, null);
	}

	public GGPriceHeadLine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GGPriceHeadLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initProtocolIds(context, attrs, defStyle);
	}

	/**
	 * Static access points that take the instance, so other classes can reach refreshData and the
	 * private logo view and handler.
	 */
	public static void refresh(GGPriceHeadLine line) {
		line.refreshData();
	}

	public static boolean isDemoMode() {
		return demoMode;
	}

	public static ImageView getLogoView(GGPriceHeadLine line) {
		return line.logoView;
	}
	
	public static HeadLineHandler getMessageHandler(GGPriceHeadLine line) {
		return line.messageHandler;
	}

	private void initProtocolIds(Context context, AttributeSet attrs,
			int defStyle) {
		// These ids decide which columns receive copies from each response and, in this order,
		// which fields refreshData updates; ids without a case in setFieldData are skipped.
		protocolIds = context.getResources().getIntArray(R.array.protocol_def_ids);
	}

	@Override
    public int OnNotifyProcess(String param) {
	    return 0;
    }

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		logoView = (ImageView) findViewById(R.id.headline_logo);
		arrowView = (ImageView) findViewById(R.id.headline_arrow);
		nameView = (TextView) findViewById(R.id.headline_stockname);
		changeView = (TextView) findViewById(R.id.headline_zhangdie);
		marketCapLabel = (TextView) findViewById(R.id.headline_shizhi);
		marketCapView = (TextView) findViewById(R.id.headline_shizhi_value);
		peLabel = (TextView) findViewById(R.id.headline_shiying);
		peView = (TextView) findViewById(R.id.headline_shiying_value);
		starView = (TextView) findViewById(R.id.headline_star);
		starView.setTextColor(0xFF808080);
		starView.setText("★★★★★");
		// The handler is created last, after all views are looked up; until then receive drops its
		// message.
		messageHandler = new HeadLineHandler(this); 
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Pairs with ClientRegistry.register in request and requestQuote.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload rtp) {
		if (rtp != null) {
			Object obj = rtp.getValue();
			if (obj instanceof KeyValuePair) {
				this.stockInfo = (KeyValuePair) obj;
				Log.e("GGPriceHeadLine", "==============parseRuntimeParam:stockInfo="+stockInfo.value);
				// A new stock triggers an immediate request, which also turns push on.
				requestQuote();
			}
		}

	}

	@Override
	public void receive(PacketInfo struct) {
		Log.e("GGPriceHeadLine", "receive+++struct="+struct);
		if (struct instanceof TableResponse) {
			// Without ids nothing is copied and no message is posted, so the views keep their
			// previous values.
			if (protocolIds == null) return;
			fieldValues = new String[protocolIds.length][1];
			fieldColors = new int[protocolIds.length][1];
			TableResponse tf = (TableResponse) struct;
			for (int i = 0, length = protocolIds.length; i < length; ++i) {
				int id = protocolIds[i];
				// A row may be null when the response lacks that id; refreshData skips such rows.
				fieldValues[i] = tf.getValues(id);
				fieldColors[i] = tf.getColors(id);
			}
			Message msg = new Message();
			// receive only stores the data and posts this message; it writes no view itself.
			msg.what = 1; 
			if (messageHandler != null) {
				messageHandler.sendMessage(msg);
			}
		}
	}

	private void refreshData() {
		// The code is set first, so setStockCode restarts the logo load and sets star visibility
		// before field values are written.
		if (demoMode) {			
			setStockCode("600000");
		} else if (stockInfo != null) {
			setStockCode(stockInfo.value);
		}		
		int length = protocolIds.length;
		// Both arrays must match protocolIds in length; before the first response they are null
		// and only the code is refreshed.
		if (fieldValues != null 
				&& fieldValues.length == length
				&& fieldColors != null
				&& fieldColors.length == length
				) {
			for (int i = 0; i < length; ++i) {
				if (fieldValues[i] != null && fieldColors[i] != null) {
					setFieldData(protocolIds[i], fieldValues[i][0],
							fieldColors[i][0]);
				}
			}			
		}
	}
	
	private void setFieldData(int id, String info, int  color) {
		Log.e("GGPriceHeadLine", "setDataForEach:id="+id+",value="+info);
		// Nothing is drawn until a stock is known, even when the response carries values.
		if (stockInfo == null) {
			return;
		}
		switch (id) {
		case 10: {
			TextView priceView = (TextView) findViewById(R.id.headline_price);
			priceView.setText(info);
			priceView.setTextColor(color);
		}
			break;
		case 34315: {
			TextView rivalView = (TextView) findViewById(R.id.headline_zhangfu);
			rivalView.setText(info);
			rivalView.setTextColor(color);
		}
			break;
		case 34318: {
			// Price, change label and change text share one gradient picked by trendSign: rise
			// colours when positive, fall colours when negative, and a null shader otherwise,
			// which removes any earlier gradient so the plain text colour shows. The price
			// gradient spans y 17 to 60 and the other two 17 to 40.
			if (changeView != null) {
				TextView priceView = (TextView) findViewById(R.id.headline_price);
				TextView bigZhangfuView = (TextView) findViewById(R.id.headline_zhangfu);
				Paint zhangdieP = changeView.getPaint();
				Paint priceP = priceView.getPaint();
				Paint zhangfuP = bigZhangfuView.getPaint();
				LinearGradient lgPrice = null;
				LinearGradient lgZhangfu = null;
				changeView.setText(info);
				updateArrow(info);
				int trendSign = trendSign(info);
				if (trendSign == 1) {
					lgPrice = new LinearGradient(0, 17.0f, 0, 60.0f,
							riseColors, null, Shader.TileMode.CLAMP);
					lgZhangfu = new LinearGradient(0, 17.0f, 0, 40.0f,
							riseColors, null, Shader.TileMode.CLAMP);
				}
				if (trendSign == -1) {
					lgPrice = new LinearGradient(0, 17.0f, 0, 60.0f, fallColors,
							null, Shader.TileMode.CLAMP);
					lgZhangfu = new LinearGradient(0, 17.0f, 0, 40.0f,
							fallColors, null, Shader.TileMode.CLAMP);
				}
				priceP.setShader(lgPrice);
				zhangfuP.setShader(lgZhangfu);
				zhangdieP.setShader(lgZhangfu);
			}
		}
			break;
		// Ids 34304 and 661 both write the same view, as do 92 and 34307 below; 661 and 92 hide
		// the pair when the value is null, while 34304 and 34307 always show it.
		case 34304: {
			if (peLabel != null && peView != null) {
				peView.setVisibility(View.VISIBLE);
				peLabel.setVisibility(View.VISIBLE);
				peView.setText(info);
				peView.setTextColor(color);
			}
		}
			break;
		case 661: {
			if (peLabel != null && peView != null) {
				if (info != null) {
					peView.setText(info);
					peView.setTextColor(color);
					peLabel.setVisibility(View.VISIBLE);
					peView.setVisibility(View.VISIBLE);
				} else {
					peLabel.setVisibility(View.INVISIBLE);
					peView.setVisibility(View.INVISIBLE);
				}
			}
		}
			break;
		case 92: {
			if (marketCapLabel != null && marketCapView != null) {
				if (info != null) {
					marketCapView.setText(info);
					marketCapView.setTextColor(color);
					marketCapLabel.setVisibility(View.VISIBLE);
					marketCapView.setVisibility(View.VISIBLE);
				} else {
					marketCapLabel.setVisibility(View.INVISIBLE);
					marketCapView.setVisibility(View.INVISIBLE);
				}
			}
		}
			break;
		case 34307: {
			if (marketCapLabel != null && marketCapView != null) {
				marketCapView.setVisibility(View.VISIBLE);
				marketCapLabel.setVisibility(View.VISIBLE);
				marketCapView.setText(info);
				marketCapView.setTextColor(color);
			}
		}
			break;
		case 55: {
			if (nameView != null) {
				nameView.setText(info);
				nameView.setTextColor(color);
			}
		}
			break;
		case 1110: {
			// the value is the number of stars to highlight
			try{
			    // Example: "3" colours the first three stars yellow; "0", a negative count or more
			    // than five leaves them all uncoloured through highlightRange, and non-numeric
			    // text is caught and logged. Only applied while starView is visible, which
			    // setStockCode limits to market type 3.
			    int integer = Integer.parseInt(info);
			    
			    if(starView != null && starView.getVisibility() == View.VISIBLE) {
				    String starStr = "★★★★★";
				    starView.setText(highlightRange(starStr, 0, integer));
			    }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
			break;
		default:
			break;	
		}
	}
	private CharSequence highlightRange(String text, int start, int end) {
		CharSequence cs = text;
		int len;
		// The yellow span is applied only when 0 <= start < end <= text length; otherwise the text
		// comes back unchanged. Example: ("★★★★★", 0, 3) colours characters 0 to 2.
		if (text != null && start >= 0 && end > start && (len = text.length()) >= end) {
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);
			int color = 0xFFFFFF00;
			ForegroundColorSpan span = new ForegroundColorSpan(color);
			int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
			ssb.setSpan(span, start, end, flags);
			cs = ssb;
		}
		return cs;
	}

	private void updateArrow(String zhangdiefu) {
		// Example: "1.5" shows the rise arrow and "-0.2" the fall arrow; "0" or text that fails to
		// parse leaves diefu at 0.0 and clears the image; null or empty text leaves the arrow as
		// it was.
		if (zhangdiefu != null && !"".equals(zhangdiefu)) {
			double diefu = 0.0;
			try {
				diefu = Double.parseDouble(zhangdiefu);
			} catch (Exception ignore) {
			}
			if (diefu > 0.00001) {
				arrowView.setImageResource(R.drawable.rise_arrow);
			} else if (diefu < -0.00001) {
				arrowView.setImageResource(R.drawable.fall_arrow);
			} else {
				arrowView.setImageDrawable(null);
			}
		}
	}

	@Override
	public void request() {
		// Reset first so a failed registration sends -1 instead of an older id.
		requestId = -1;
		try {
			requestId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		HexinApplication app = (HexinApplication) getContext()
				.getApplicationContext();
		if (demoMode) {
			String code = "600000";
			if (code != null && code.length() != 0) {
				String param = "stockcode=" + code;
				AppGateway.sendRequestBasic(2238, 1260, requestId, param);
			}
		} else if (app.getStateItem() instanceof KeyValuePair) {			
			this.stockInfo = app.getStateItem();
			if (stockInfo != null) {
				Log.i("GGPriceHeadLine", "=====================================request->"+stockInfo.value);
				String code = stockInfo.value;
				if (code != null && code.length() != 0) {
					String param = "stockcode=" + code;
					if (getMarketType(stockInfo.value) == 3) {
						AppGateway
								.sendRequestBasic(2238, 1260, requestId, param);
					} else {
						AppGateway
								.sendRequestBasic(2238, 1263, requestId, param);
					}					
				}
				app.setStateItem(null);
			}
		}
	}

	@Override
	public void screenChange() {
		HexinApplication app = (HexinApplication) getContext()
				.getApplicationContext();
		app.setStateItem(stockInfo);
		if (stockInfo != null) {
			Log.i("GGPriceHeadLine", "=====================================screenChange->"+stockInfo.value);
		} else {
			Log.i("GGPriceHeadLine", "=====================================screenChange->null");
		}
	}

	@Override
	public void unlock() {
	}
	
	private void requestQuote() {
		if (stockInfo != null) {
			requestId = -1;
			try {
				requestId = ClientRegistry.register(this);
			} catch (RegistryException e) {
				e.printStackTrace();
			}
			String code = stockInfo.value;
			if (code != null && code.length() != 0) {
				String param = "stockcode=" + code;
				Log.e("GGPriceHeadLine", "=====================requestAfterPRParam:"+getMarketType(code));
				// Same choice as request with the test inverted: 1263 unless the market type is 3.
				// Push is switched on only after a request is actually sent.
				if (getMarketType(code) != 3) {
					AppGateway
							.sendRequestBasic(2238, 1263, requestId, param);
				} else {
					AppGateway
							.sendRequestBasic(2238, 1260, requestId, param);
				}
				AppGateway.setPushEnabled(true);
			}
		}
	}
	
	private void setStockCode(String code) {
		TextView v = (TextView) findViewById(R.id.headline_stockcode);
		String previous = v.getText().toString();
		Log.i("GGPriceHeadLine", "previous="+previous+",value="+code+",this="+this.toString());
		// Returns early when the code is unchanged, so repeated refreshes do not restart the logo
		// thread.
		if (previous != null && previous.equals(code)) {
			return;
		}
		v.setText(code);
		v.setTextColor(0xFFffffff);
		// interrupt only signals the running LogoLoadTask; whether it stops depends on that task.
		if (requestThread != null && requestThread.isAlive()) {
			try{
				requestThread.interrupt();
			}catch(Exception ignore){
			}			
		}
		requestThread = new Thread(new LogoLoadTask(this, code));
		requestThread.start();
		if (code != null && !"".equals(code)) {
			if (stockInfo != null) {
				// The star rating is shown only for market type 3; an empty code leaves its
				// visibility as it was.
				int ectype = getMarketType(stockInfo.value);
				if (ectype == 3) {
					starView.setVisibility(View.VISIBLE);
				} else {
					starView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	private int getMarketType(String code) {
		// Market type is whatever AppGateway.countRows returns for the code; 3 is the only value
		// tested here.
		return AppGateway.countRows(code);
	}

}
