/*
 * A TextView that shrinks its text size one pixel at a time until the text fits the width inside
 * the padding, stopping at 8 px. It fits again on each width change and each text change. It
 * always starts from the size captured at construction, so it can grow back after shorter text.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class RandomTextView extends TextView {

	private Paint paint = null;
	private float currentTextSize =  0;

	private static float minTextSize = 8;
	private static float maxTextSize = 20;
	
	private float minSize;

	public RandomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.set(this.getPaint());
		currentTextSize = getTextSize();
		// A starting size of 8 px or less is replaced by 20 px, so the fitting loop always has
		// room to shrink.
		if (currentTextSize <= minTextSize){
			currentTextSize = maxTextSize;
		}
		minSize = minTextSize;
	}

	/**
	 * A width of zero, as before layout, leaves the size unchanged. For example, text measuring
	 * 130 px at 20 px in 100 px of space steps down 19, 18 and so on until it measures 100 px or
	 * less, or reaches 8 px.
	 */
	private void fitTextToWidth(String content, int textWidth) {
		if (textWidth > 0) {
			int availableWidth = textWidth - this.getPaddingLeft()
					- this.getPaddingRight();
			float trySize = currentTextSize;
			paint.setTextSize(trySize);
			while ((trySize > minSize)&&(paint.measureText(content) > availableWidth)) {
				trySize--;
				if (trySize <= minSize){
					trySize = minSize;
					break;
				}
				paint.setTextSize(trySize);
			}
			// 尺寸以像素计算，按像素设置
			setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// Only a width change refits the text, because height does not affect whether it fits.
		if (w != oldw) {
			fitTextToWidth(getText().toString(), w);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after) {
		super.onTextChanged(text, start, before, after);

		fitTextToWidth(text.toString(), getWidth());
	}
}
