/*
 * Text bar that shows index quotes: request() sends a basic request, and receive() copies the
 * table response columns listed in ids into row-by-column text and color arrays held in
 * pendingData. It then sends message 257 to its handler, and renderHtml (reached through the
 * static renderHtml) turns pendingData into colored HTML. pendingData is shared between receive
 * and renderHtml, and onRemove unregisters the bar from the client registry.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.IndexBarData;
import unnamed.IndexBarHandler;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.TableResponse;

public class IndexBar extends TextView implements PacketReceiver, PageLifecycle {
	private IndexBarHandler handler;

	private StringBuffer htmlBuffer = new StringBuffer();

	private IndexBarData pendingData;

	/**
	 * Column ids read from each response; their order fixes the column order in pendingData's text
	 * and color arrays.
	 */
	public static final int[] ids = new int[] { 
		55,
		10,
		34818,
		34821,
		19,
	};
	
	/**
	 * Returns early when no data has arrived yet or when no rows are present.
	 */
	private void renderHtml() {
		if (pendingData == null) {
			return;
		}

		String[][] texts = pendingData.getTexts();
		final int[][] colors = pendingData.getColors();
		final int len0 = texts != null ? texts.length : 0;
		final int len1 = texts != null ? colors.length : 0;
		final int count = Math.min(len0, len1);
		if (count == 0) {
			return;
		}

		// Clears the displayed text and starts a fresh buffer, so each render replaces the
		// previous output instead of appending to it.
		if (htmlBuffer != null || getText() != null) {
			htmlBuffer = null;
			setText(null);
			htmlBuffer = new StringBuffer();
		}
		Logger2.info("IndexBar", "count====" + count);
		for (int i = 0; i < count; i++) {
			String[] text = texts[i];
			int[] color = colors[i];
			// Each row renders only as many cells as it has both text and color for; rows from
			// receive have one cell per id, five here.
			final int length = Math.min(text.length, color.length);
			if (length == 0) {
				continue;
			}

			for (int j = 0; j < length; j++) {
				// Only rows whose first cell is "沪" or "深" are written; each of their cells
				// becomes a font tag with the color written as a decimal integer, followed by two
				// non-breaking spaces.
				if ("沪".equals(text[0]) || "深".equals(text[0])) {
					htmlBuffer.append("<font color=\"").append(color[j]).append(
							"\">").append(text[j]).append("</font>");
					htmlBuffer.append("&nbsp;").append("&nbsp;");
				}

			}
		}

		String html = htmlBuffer.toString();
		Logger2.debug("getData", "html=" + html);
		setGravity(Gravity.CENTER);
		setText(Html.fromHtml(html));
	}

	public IndexBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexBar(Context context) {
		super(context);
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		handler = new IndexBarHandler(this);
	}

	public int getInstanceId() {
		int i = -1;
		try {
			i = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return i;
	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void screenChange() {

	}

	@Override
	public void parseRuntimeParam(Payload pm) {
	}

	@Override
	public void request() {
		// The instance id comes from a fresh registration, so a failed registration sends -1.
		AppGateway.sendRequestBasic(2238, 1201, this.getInstanceId(), null);
	}

	@Override
	public void receive(PacketInfo pks) {
		// Only TableResponse packets are handled. Rows are copied as [row][column], and ids that have
		// no text or no color leave their column null or 0.
		if(pks instanceof TableResponse){
			if (ids != null) {
				final int len0 = ids.length;
				// Despite its name, startIndex holds the row count; it sizes the arrays and bounds
				// the copy loop below.
				final int startIndex = ((TableResponse)pks).getRowCount();
				final int[][] colors = new int[startIndex][len0];
				final String[][] texts = new String[startIndex][len0];
				final int endIndex = ((TableResponse)pks).getColumnCount();
				for (int i = 0; i < len0 && i < ids.length; i++) {
					final int id = ids[i];
					final String[] text = ((TableResponse)pks).getData(id);
					final int[] color = ((TableResponse)pks).getDataColor(id);
					if (text == null || color == null) {
						continue;
					}
					// Reads text[j] and color[j] for every row, so each returned array must have
					// at least as many entries as the response has rows.
					for (int j = 0; j < startIndex; j++) {
						texts[j][i] = text[j];
						colors[j][i] = color[j];
					}
				}

				// Created once and reused; each response overwrites all of its fields.
				if (pendingData == null) {
					pendingData = new IndexBarData(this);
				}

				pendingData.ids = ids;
				pendingData.startIndex = startIndex;
				pendingData.endIndex = endIndex;
				pendingData.texts = texts;
				pendingData.colors = colors;

				// Rendering is deferred to the handler, which later calls renderHtml to read
				// pendingData.
				handler.sendEmptyMessage(257);
			}
		}
		
	}

	@Override
	public int OnNotifyProcess(String pszRelatedCtrlName) {
		return 0;
	}

	@Override
	public void lock() {
		

	}

	@Override
	public void unlock() {
		
		
	}

	public static void renderHtml(IndexBar bar) {
		bar.renderHtml();
	}
}
