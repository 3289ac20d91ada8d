/*
 * A horizontally scrolling strip of suggestion words that the user picks by tapping or by dragging
 * above the strip. onDraw both lays out and paints: it records each word's x and width, and marks
 * the word under the last touch x as selected. When given a null canvas, onDraw does only this
 * measuring and hit-testing, which setSuggestions and takeSuggestionAt rely on. Touches go first
 * to a GestureDetector whose listener can set the scroll target and the scrolled flag through the
 * static setters. onDraw then steps scrollX toward that target. Picks go to
 * KeyboardHelper.pickSuggestion, so setService must be called before touches arrive.
 */
package com.evtanix.duliweituo.android.view.inputmethod;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.CandidateGestureListener;
import unnamed.ColorRes;
import unnamed.DimenIds;
import unnamed.KeyboardHelper;

public class CandidateView extends View {
	/**
	 * clear() assigns this shared empty list, so after clear onDraw lays out zero words instead of
	 * returning early.
	 */
	private static final List mEmptyList = new ArrayList();

	private KeyboardHelper mService;
	private List mSuggestions;
	/**
	 * The index chosen by onDraw's hit test. A value of -1 means nothing to pick, and it is reset
	 * to -1 after each pick made on ACTION_MOVE or ACTION_UP.
	 */
	private int mSelectedIndex;
	private int mTouchX = -1;
	private Drawable mSelectionHighlight;
	private boolean mTypedWordValid;

	private Rect mBgPadding;

	/**
	 * Room for 32 words at first; onDraw enlarges these arrays when a longer suggestion list arrives.
	 */
	private int[] mWordWidth = new int[32];
	private int[] mWordX = new int[32];

	/**
	 * Added to each word's measured text width to get its cell width. TEXT_OFFSET then places the
	 * text 10 px inside that cell.
	 */
	private static final int WORD_PADDING = 20;

	private static final int TEXT_OFFSET = 10;

	private int mColorNormal;
	private int mColorRecommended;
	private int mColorOther;
	private int mVerticalPadding;

	private Paint mPaint;

	/**
	 * Set by the gesture listener. While true, onDraw skips selecting a word and ACTION_UP picks
	 * nothing.
	 */
	private boolean mScrolled;

	private int mTargetScrollX;

	/**
	 * The sum of all cell widths from the last onDraw pass. It is reported as the horizontal
	 * scroll range.
	 */
	private int mTotalWidth;

	private GestureDetector mGestureDetector;

	/**
	 * Construct a CandidateView for showing suggested words for completion.
	 */
	public CandidateView(Context context) {
		super(context);
		mSelectionHighlight = context.getResources().getDrawable(android.R.drawable.list_selector_background);
		// Fixes the highlight in a pressed and focused look, so it shows whenever it is drawn.
		mSelectionHighlight.setState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused,
				android.R.attr.state_window_focused, android.R.attr.state_pressed });

		Resources r = context.getResources();

		setBackgroundColor(r.getColor(ColorRes.candidate_background));
		mColorNormal = r.getColor(ColorRes.candidate_normal);
		mColorRecommended = r.getColor(ColorRes.candidate_recommended);
		mColorOther = r.getColor(ColorRes.candidate_other);
		mVerticalPadding = r.getDimensionPixelSize(DimenIds.candidate_vertical_padding);

		mPaint = new Paint();
		mPaint.setColor(mColorNormal);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(r.getDimensionPixelSize(DimenIds.candidate_font_height));
		mPaint.setStrokeWidth(0);

		mGestureDetector = new GestureDetector(new CandidateGestureListener(this));

		setHorizontalFadingEdgeEnabled(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	/**
	 * These static accessors let the gesture listener read the content width and drive the scroll
	 * state.
	 */
	public static int getTotalWidth(CandidateView view) {
		return view.mTotalWidth;
	}

	public static void setTargetScrollX(CandidateView view, int targetScrollX) {
		view.mTargetScrollX = targetScrollX;
	}

	public static void setScrolled(CandidateView view, boolean scrolled) {
		view.mScrolled = scrolled;
	}

	/**
	 * A connection back to the service to communicate with the text field
	 * 
	 * @param listener
	 */
	public void setService(KeyboardHelper listener) {
		mService = listener;
	}

	@Override
	public int computeHorizontalScrollRange() {
		return mTotalWidth;
	}

	/**
	 * If the canvas is null, then only touch calculations are performed to pick
	 * the target candidate.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			super.onDraw(canvas);
		}
		mTotalWidth = 0;
		if (mSuggestions == null)
			return;

		if (mBgPadding == null) {
			mBgPadding = new Rect(0, 0, 0, 0);
			if (getBackground() != null) {
				getBackground().getPadding(mBgPadding);
			}
		}

		int x = 0;
		final int count = mSuggestions.size();
		// The arrays grow to the suggestion count and are never shrunk.
		if (count > mWordX.length) {
			mWordX = new int[count];
			mWordWidth = new int[count];
		}
		final int height = getHeight();
		final Rect bgPadding = mBgPadding;
		final Paint paint = mPaint;
		final int touchX = mTouchX;
		final int scrollX = getScrollX();
		final boolean scrolled = mScrolled;
		final boolean typedWordValid = mTypedWordValid;

		// The text baseline, centered vertically. For example, height 60, text size 20 and ascent
		// -18 give (60-20)/2 + 18 = 38.
		final int y = (int) (((height - mPaint.getTextSize()) / 2.0f) - mPaint.ascent());
		for (int i = 0; i < count; i++ ) {
			String suggestion = (String) mSuggestions.get(i);
			float textWidth = paint.measureText(suggestion);
			final int wordWidth = (int) textWidth + WORD_PADDING;

			mWordX[i] = x;
			mWordWidth[i] = wordWidth;
			paint.setColor(mColorNormal);

			// The hit test works in content coordinates (touchX + scrollX). For example, with
			// widths 80 and 100, a touch at 50 with scrollX 60 gives 110, which falls in [80,180),
			// so index 1 is selected.
			if ((touchX + scrollX >= x) && (touchX + scrollX < x + wordWidth) && !scrolled) {
				if (canvas != null) {
					canvas.translate(x, 0);
					mSelectionHighlight.setBounds(0, bgPadding.top, wordWidth, height);
					mSelectionHighlight.draw(canvas);
					canvas.translate( -x, 0);
				}
				mSelectedIndex = i;
			}

			if (canvas != null) {
				// The recommended word is index 0 when the typed word is valid, otherwise index 1.
				// Index 0 that is not recommended keeps the normal color, and every other index
				// uses mColorOther.
				if ( (i == 1 && !typedWordValid) || (i == 0 && typedWordValid)) {
					paint.setFakeBoldText(true);
					paint.setColor(mColorRecommended);
				} else if (i != 0) {
					paint.setColor(mColorOther);
				}
				canvas.drawText(suggestion, x + TEXT_OFFSET, y, paint);
				paint.setColor(mColorOther);
				// A separator is drawn at each cell's right edge. Bold is then turned off so the
				// next word starts plain.
				canvas.drawLine(x + wordWidth + 0.5f, bgPadding.top, x + wordWidth + 0.5f, height + 1, paint);
				paint.setFakeBoldText(false);
			}
			x += wordWidth;
		}
		mTotalWidth = x;
		// Each draw moves the scroll one step. animateScroll calls invalidate, which causes the
		// next onDraw, until scrollX equals the target.
		if (mTargetScrollX != getScrollX()) {
			animateScroll();
		}

	}

	/**
	 * Moves 20 px per call toward mTargetScrollX and clamps at the target, requesting layout on
	 * arrival. For example, going from 0 to a target of 50 gives 20, 40, then 50.
	 */
	private void animateScroll() {
		int cx = getScrollX();
		if (mTargetScrollX > cx)	{
			cx = cx + 20;
			if (cx >= mTargetScrollX) {
				cx = mTargetScrollX;
				requestLayout();
			}
		}	else	{
			cx = cx - 20;
			if (cx <= mTargetScrollX) {
				cx = mTargetScrollX;
				requestLayout();
			}
		}
		scrollTo(cx, getScrollY());
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = resolveSize(50, widthMeasureSpec);

		// Text height plus vertical padding and the highlight's padding
		Rect padding = new Rect();
		mSelectionHighlight.getPadding(padding);
		// The height is the text size plus the vertical padding plus the highlight's top and
		// bottom padding.
		final int desiredHeight = ( (int) mPaint.getTextSize()) + mVerticalPadding + padding.top + padding.bottom;

		setMeasuredDimension(measuredWidth, resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Events the gesture detector consumes never reach the pick logic below.
		if (mGestureDetector.onTouchEvent(me)) {
			return true;
		}

		int action = me.getAction();
		int x = (int) me.getX();
		int y = (int) me.getY();
		mTouchX = x;

		switch (action) {
			case MotionEvent.ACTION_DOWN :
				mScrolled = false;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE :
				// A drag to or above the top edge picks the selected word once. Resetting the
				// index stops later move events from picking it again.
				if (y <= 0) {
					// Dragged above the view: take the selected word
					if (mSelectedIndex >= 0) {
						mService.pickSuggestion(mSelectedIndex);
						mSelectedIndex = -1;
					}
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP :
				if (!mScrolled) {
					if (mSelectedIndex >= 0) {
						mService.pickSuggestion(mSelectedIndex);
					}
				}
				// The selection and highlight are cleared on every release, whether or not a word
				// was picked.
				mSelectedIndex = -1;
				removeHighlight();
				requestLayout();
				break;
		}
		return true;
	}

	/**
	 * Clear all suggested words.
	 */
	public void clear() {
		mSuggestions = mEmptyList;
		mTouchX = -1;
		mSelectedIndex = -1;
		invalidate();
	}

	/**
	 * Show the list of suggested words in this popup.
	 * 
	 * @param suggestions
	 *            The list of words to suggest.
	 * @param completions
	 *            not used
	 * @param typedWordValid
	 *            if true the first word is shown as recommended, otherwise the
	 *            second
	 */
	public void setSuggestions(List suggestions, boolean completions, boolean typedWordValid) {
		clear();
		if (suggestions != null) {
			// The list is copied, so later changes to the caller's list do not show. A null
			// argument leaves the empty list set by clear().
			mSuggestions = new ArrayList(suggestions);
		}
		mTypedWordValid = typedWordValid;
		// Resetting both scrollX and the target to 0 means no scroll animation starts.
		scrollTo(0, 0);
		mTargetScrollX = 0;
		// Compute the total width
		onDraw(null);
		invalidate();
		requestLayout();
	}

	public void takeSuggestionAt(float x) {
		mTouchX = (int) x;
		// To detect candidate
		onDraw(null);
		if (mSelectedIndex >= 0) {
			mService.pickSuggestion(mSelectedIndex);
		}
		invalidate();
	}

	private void removeHighlight() {
		mTouchX = -1;
		invalidate();
	}
}
