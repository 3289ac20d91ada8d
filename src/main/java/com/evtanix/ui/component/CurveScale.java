/*
 * Draws a row or column of text labels taken from a PriceLadder model as an axis scale. Style
 * attributes set the orientation, alignment, text size and the total and shown scale counts.
 * onMeasure sizes only the axis across the text, using text metrics. onDraw passes the canvas to
 * drawScales, which spaces the labels evenly over totalScaleCount slots. setEqModel stores the
 * model and requests a redraw, and nothing is drawn until a model is set and both counts are
 * positive.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AttrIds;
import unnamed.PriceLadder;

public class CurveScale extends View {
	/**
	 * scale is display at left
	 */
	public static final int SCALE_ALIGN_LEFT = 1;
	/**
	 * scale is display at right
	 */
	public static final int SCALE_ALIGN_RIGHT = 2;
	/**
	 * Horizontal Scale
	 */
	public static final int SCALE_ORIENTATION_HORIZONTAL = 10;
	/**
	 * Vertical Scale
	 */
	public static final int SCALE_ORIENTATION_VERTICAL = 11;

	/**
	 * One Paint is shared by every label, and its color and alignment are changed per label. The
	 * vertical case sets alignment only for right alignment, so otherwise it keeps whatever
	 * alignment the paint last had.
	 */
	protected Paint paint = new Paint();
	protected PriceLadder eqModel;
	private int scaleOrientation;
	private int scaleAlign;
	private float textScaleFactor;
	private int totalScaleCount;
	private int showScaleCount;
	private boolean dupScale;// show two array string duplicately
	private boolean singleColor;
	private int singleTextColor;
	/**
	 * Position index that drawScales passes over without drawing; the default -1 matches no index.
	 */
	private int skipIndex;
	/**
	 * These hold the counts as read from attributes, so resetScaleCount can restore them after the
	 * setters change the live counts.
	 */
	private int originalScaleCount;
	private int originalTotalScaleCount;

	public CurveScale(Context context) {
		this(context, null);
	}

	public CurveScale(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CurveScale(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without attributes both counts stay 0, so drawScales draws nothing until both are set
		// positive.
		if (context != null && attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					AttrIds.attrGroup13);
			scaleAlign = a.getInt(0, SCALE_ALIGN_LEFT);
			scaleOrientation = a.getInt(1, SCALE_ORIENTATION_HORIZONTAL);
			// A missing dimension gives 0, which setTextSize ignores, so the Paint keeps its
			// default size.
			float textSize = a.getDimension(2, 0);
			setTextSize(textSize);

			// Attributes are read by position within AttrIds.attrGroup13: color is at 8 and the
			// skip index at 9.
			textScaleFactor = a.getFloat(3, 1);
			totalScaleCount = a.getInteger(4, 0);
			originalTotalScaleCount = totalScaleCount;
			showScaleCount = a.getInteger(5, 0);
			originalScaleCount = showScaleCount;
			dupScale = a.getBoolean(6, false);
			singleColor = a.getBoolean(7, false);
			skipIndex = a.getInteger(9, -1);
			singleTextColor = a.getColor(8,
					getResources().getColor(
							R.color.curve_scale_default));
		} else {
			scaleAlign = CurveScale.SCALE_ALIGN_LEFT;
			scaleOrientation = CurveScale.SCALE_ORIENTATION_HORIZONTAL;
			textScaleFactor = 1.0f;
			skipIndex = -1;
			singleTextColor = getResources().getColor(R.color.curve_scale_default);
		}
	}

	/**
	 * @description 该方法在onMeasure中被调用
	 */
	private int measureWidth(int widthMeasureSpec, int widthSize) {
		// The first argument is a MeasureSpec mode, as onMeasure passes it. Only a vertical scale
		// gets a width here; any earlier measured width is kept, or else it is one "7" wide times
		// textScaleFactor plus horizontal padding, capped by the size under AT_MOST.
		int mw = 0;
		if (scaleOrientation == SCALE_ORIENTATION_VERTICAL) { // 纵坐标
			mw = getMeasuredWidth();
			if (mw == 0) {
				mw = (int) (paint.measureText("7") * textScaleFactor);
				mw += getPaddingLeft() + getPaddingRight();
			}
			if (widthMeasureSpec == MeasureSpec.AT_MOST) {
				mw = Math.min(mw, widthSize);
			}
		}
		return mw;
	}

	private int measureHeight(int heightMeasureSpec, int heightSize) {
		// Works like measureWidth, but for a horizontal scale: one text line (descent minus
		// ascent) plus vertical padding, capped under AT_MOST. A vertical scale gets 0 here.
		int mh = 0;
		if (scaleOrientation == SCALE_ORIENTATION_HORIZONTAL) {
			mh = getMeasuredHeight();
			if (mh == 0) {
				mh = (int) (paint.descent() - paint.ascent());
				mh += getPaddingTop() + getPaddingBottom();
			}
			if (heightMeasureSpec == MeasureSpec.AT_MOST) {
				mh = Math.min(mh, heightSize);
			}
		}
		return mh;
	}

	/**
	 * get the scale data model , for example PriceLadder
	 * **/
	public PriceLadder getEqModel() {
		// Returns the model, or null when none has been set, since instanceof is false for null.
		return eqModel instanceof PriceLadder ? eqModel : null;
	}

	public String getReqStr() {
		return "";
	}

	/**
	 * return count of real showed scales
	 **/
	public int getShowSacleCount() {
		return showScaleCount;
	}

	/**
	 * get text color for single style
	 **/
	public int getSingleTextColor() {
		return singleTextColor;
	}

	/**
	 * get total count of scale
	 **/
	public int getTotalSacleCount() {
		return totalScaleCount;
	}

	/**
	 * whether is display two array string duplicately
	 */
	public boolean isDupScale() {
		return dupScale;
	}

	public boolean isSingleColor() {
		return singleColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int visible = getVisibility();
		if (visible == VISIBLE) {
			drawScales(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// EXACTLY sizes pass through unchanged, and the helpers size only the other modes.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		if (widthMode != MeasureSpec.EXACTLY) {
			width = measureWidth(widthMode, width);
		}

		int height = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			height = measureHeight(heightMode, height);
		}

		// When both axes come back 0, the default View measurement is used instead.
		if (0 == width && 0 == height) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(width, height);
		}
	}

	public void resetScaleCount() {
		Log.e("scale_dev", "this.originalScaleCount = " + originalScaleCount
				+ "    originalTotalScaleCount = " + originalTotalScaleCount);
		setShowSacleCount(originalScaleCount);
		setTotalSacleCount(originalTotalScaleCount);
	}

	/**
	 * set up display two array string duplicately
	 */
	public void setDupScale(boolean dupScale) {
		this.dupScale = dupScale;
	}

	/**
	 * set equtiy scale data bridge
	 **/
	public void setEqModel(PriceLadder model) {
		// A null model is ignored, so the previous model stays and no redraw is requested;
		// postInvalidate lets this be called off the UI thread.
		if (model != null) {
			this.eqModel = model;
			postInvalidate();
		}
	}

	public void setScaleAlign(int align) {
		this.scaleAlign = align;
	}

	public void setScaleOrientation(int orientation) {
		this.scaleOrientation = orientation;
	}

	/**
	 * set count of real showed scales
	 */
	public void setShowSacleCount(int showScaleCount) {
		this.showScaleCount = showScaleCount;
	}

	/**
	 * set single style
	 **/
	public void setSingleColor(boolean singleColor) {
		this.singleColor = singleColor;
	}

	public void setTextSize(float textSize) {
		if (textSize > 0) {
			paint.setTextSize(textSize);
		}
	}

	/**
	 * set count of total scale
	 * @param totalScaleCount
	 */
	public void setTotalSacleCount(int totalScaleCount) {
		this.totalScaleCount = totalScaleCount;
	}

	/**
	 * update data model & refresh UI
	 **/
	public void updateModel(PriceLadder eqModel) {
		setEqModel(eqModel);
	}

	private void drawScales(Canvas canvas) {
		if (eqModel == null)
			return;
		// totalScaleCount sets the spacing, while the number of labels drawn comes from the
		// model's count; showScaleCount only gates drawing here.
		if (totalScaleCount <= 0 || showScaleCount <= 0)
			return;
		PriceLadder eqdata = eqModel;
		int size = eqdata.getCount();
		/* x:(left side) */
		/* y:(top side) */
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getMeasuredWidth() - getPaddingRight();
		int bottom = getMeasuredHeight() - getPaddingBottom();

		float width = right - left;
		float height = bottom - top;
		float spanWidth = 0;
		float spanHeight = 0;

		float textHeight = paint.descent() - paint.ascent();
		int origin = 0;

		float x = 0;
		float y = 0;
		if (size > 0) {
			String name;
			int color;
			String[] splits;
			switch (scaleOrientation) {
			case SCALE_ORIENTATION_HORIZONTAL:
				x = left;
				// Since ascent is negative, this baseline puts the top of the text at the top
				// padding.
				y = (int) (getPaddingTop() - paint.ascent());

				// With one label the spacing stays 0. Example: width 300 and totalScaleCount 4
				// give a span of 100, so labels sit at x = 0, 100, 200 and 300 past the left
				// padding.
				if (size > 1) {
					spanWidth = width / (totalScaleCount - 1);

				}
				origin = left;

				for (int i = 0; i < size; i++) {
					if (i == skipIndex) {
						continue;
					}
					// horizontal scales are drawn in reverse model order
					name = eqdata.getLabel(size - i - 1);
					// A label with no text is skipped, but later labels keep their slots because x
					// is derived from i.
					if (name != null) {
						color = eqdata.getValue(size - i - 1);
						paint.setColor(color);
					} else {
						continue;
					}
					x = origin + spanWidth * i;
					// The first label is left-aligned and the last slot right-aligned, so the end
					// labels stay inside the view; the others are centered on their tick.
					if(i == 0){
						paint.setTextAlign(Paint.Align.LEFT);
					}else if(i == (totalScaleCount - 1)){
						paint.setTextAlign(Paint.Align.RIGHT);
					}
                    else{
                    	paint.setTextAlign(Paint.Align.CENTER);
                    }
					canvas.drawText(name, x, y, paint);
				}
				break;
			case SCALE_ORIENTATION_VERTICAL:
				if (size > 1) {
					spanHeight = height / (totalScaleCount - 1);

				}
				origin = top;

				x = left;
				// With left alignment, x is the left padding, and the paint's alignment is not
				// reset here.
				if (scaleAlign == SCALE_ALIGN_RIGHT) {
					x = right;
					paint.setTextAlign(Paint.Align.RIGHT);
				}
				for (int i = 0; i < size; i++) {
					if ( i == skipIndex) {
						continue;
					}
					name = eqdata.getLabel(i);
					if (name != null) {
						color = eqdata.getValue(i);
						paint.setColor(color);
					} else {
						continue;
					}
					// The first label's top sits at the top padding, and label i is moved down i
					// spans. Later labels are raised half a text height to center on their tick,
					// and the last slot a full height. Example: ascent -10, descent 3, span 50 and
					// i = 2 give y = 10 + 100 - 6.5 = 103.5.
					y = (int) (origin - paint.ascent()) + spanHeight * i;
                   
					if(i!=0){
						if(i == totalScaleCount-1){
							y -=textHeight;
							
						}else{
							
							y -=textHeight/2f;
						}
						
					}
					
					// With dupScale the label is split on newlines and each part drawn on its own
					// line. The parts go downward, or upward for the last slot so they stay above
					// the bottom.
					if (this.dupScale) {
						splits = name.split("\n");
						for (int j = 0; j < splits.length; j++) {
							canvas.drawText(splits[j], x, y, paint);
							if (i == (totalScaleCount - 1)) {
								y -= textHeight;
							} else {
								y += textHeight;
							}
						}
					} else {
						canvas.drawText(name,x, y, paint);
					}

				}
				break;
			}
		}
	}
}
