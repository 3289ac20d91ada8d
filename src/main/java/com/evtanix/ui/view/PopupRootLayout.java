/*
 * Paints a popup's chrome and clips the child views to the inside of that shape. The chrome is a
 * soft shadow, a filled rounded body with an optional triangular arrow on one side, the body's
 * border, and up to two divider lines. PopupView supplies every size, color and divider flag
 * through the owner reference, and setDrawData supplies the drawing size, arrow side and arrow
 * position. Each onDraw rebuilds owner.clipPath while painting, and dispatchDraw then clips the
 * children to it. Each body painter fills and strokes an outer outline of four corner arcs, plus
 * three arrow points when there is an arrow, and appends a matching inner outline to the clip
 * path.
 */
package com.evtanix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.FrameLayout;

import unnamed.PopupParams;

/**
 * Every geometry value is read from owner at draw time, so a change to PopupView's fields shows on
 * the next redraw.
 */
public class PopupRootLayout extends FrameLayout
{

    /**
     * Starts as a zero-size layout with an arrow on side 1 until setDrawData supplies real values;
     * the four arrays feed every shadow gradient drawn below.
     */
    public PopupRootLayout(PopupView popupview, Context context)
    {
        super(context);
        drawWidth = 0;
        drawHeight = 0;
        drawDirection = 1;
        arrowX = 0;
        arrowY = 0;
        drawArrow = true;
        // Dark at the body's edge, clear at the shadow's outer edge; the faint set runs the
        // other way, for the gradients that start at the outer edge.
        shadowColors = new int[] {
            0xff000000, 0x60000000, 0
        };
        shadowColorsFaint = new int[] {
            0, 0x60000000, 0xff000000
        };
        // Stops for shadowColors: the half-dark color sits 40% of the way out from the dark edge.
        shadowStops = new float[] {
            0.0F, 0.4F, 1.0F
        };
        // For the faint set, 0.6 from the clear end is the same point, 40% from the dark end, so a
        // faint strip and a corner wedge have the same falloff where they meet.
        shadowStopsFaint = new float[] {
            0.0F, 0.6F, 1.0F
        };
        owner = popupview;
        // A background drawable, even a fully transparent one, makes a ViewGroup run onDraw, which
        // it otherwise skips; everything visible is painted by onDraw itself.
        setBackgroundColor(0);
    }

    // Background without an arrow.
    private void drawPlainBackground(Canvas canvas)
    {
        // Builds the outer outline as a rounded rectangle inset by horizontalInset left and right,
        // topInset at the top and bottomInset at the bottom. Each arcTo adds a 90-degree corner
        // and, after the first, a straight line from the previous corner, so the straight edges
        // come from the arcs alone. With drawWidth 300, horizontalInset 16 and cornerRadius 15,
        // the top-left oval spans x 16..46 and the top-right oval spans x 254..284.
        Path path = new Path();
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        RectF rectf = new RectF(owner.horizontalInset, owner.topInset, owner.horizontalInset + owner.cornerRadius * 2, owner.topInset + owner.cornerRadius * 2);
        path.arcTo(rectf, 180F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2, owner.topInset, drawWidth - owner.horizontalInset, owner.topInset + owner.cornerRadius * 2);
        path.arcTo(rectf, 270F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2, drawHeight - owner.bottomInset - owner.cornerRadius * 2, drawWidth - owner.horizontalInset, drawHeight - owner.bottomInset);
        path.arcTo(rectf, 0.0F, 90F);
        rectf = new RectF(owner.horizontalInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2, owner.horizontalInset + owner.cornerRadius * 2, drawHeight - owner.bottomInset);
        path.arcTo(rectf, 90F, 90F);
        path.close();
        // The inner outline repeats the four corners with every oval shrunk by clipInset on each
        // side. It is appended to owner.clipPath, which onDraw has just replaced with an empty
        // path.
        rectf = new RectF(owner.horizontalInset + owner.clipInset, owner.topInset + owner.clipInset, owner.horizontalInset + owner.cornerRadius * 2 - owner.clipInset, owner.topInset + owner.cornerRadius * 2 - owner.clipInset);
        owner.clipPath.arcTo(rectf, 180F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2 + owner.clipInset, owner.topInset + owner.clipInset, drawWidth - owner.horizontalInset - owner.clipInset, owner.topInset + owner.cornerRadius * 2 - owner.clipInset);
        owner.clipPath.arcTo(rectf, 270F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2 + owner.clipInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2 + owner.clipInset, drawWidth - owner.horizontalInset - owner.clipInset, drawHeight - owner.bottomInset - owner.clipInset);
        owner.clipPath.arcTo(rectf, 0.0F, 90F);
        rectf = new RectF(owner.horizontalInset + owner.clipInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2 + owner.clipInset, owner.horizontalInset + owner.cornerRadius * 2 - owner.clipInset, drawHeight - owner.bottomInset - owner.clipInset);
        owner.clipPath.arcTo(rectf, 90F, 90F);
        owner.clipPath.close();
        // Fill first, then stroke, so the fill does not cover the border.
        borderPaint.setColor(owner.fillColor);
        borderPaint.setStyle(Paint.Style.FILL);
        // Setting alpha after the color makes the fill opaque whatever alpha fillColor carries.
        borderPaint.setAlpha(255);
        canvas.drawPath(path, borderPaint);
        // reset clears antialiasing along with the style and color, which is why antialiasing is
        // switched on again below.
        borderPaint.reset();
        borderPaint.setColor(owner.strokeColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(owner.borderWidth);
        canvas.drawPath(path, borderPaint);
        // The inner outline is stroked too; with clipInset 0 it coincides with the outer outline.
        canvas.drawPath(owner.clipPath, borderPaint);
        // The dividers reuse this stroke paint, so they take strokeColor at dividerWidth.
        borderPaint.setStrokeWidth(owner.dividerWidth);
        // The top divider lies under the header, at topInset plus borderWidth, headerHeight and
        // topPaddingExtra; with 10, 1, 59 and 0 that is y 71. It needs both owner.hasTopDivider
        // and the config flag.
        if(owner.hasTopDivider && owner.config.showTopDivider)
            canvas.drawLine(owner.horizontalInset, owner.topInset + owner.borderWidth + owner.headerHeight + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.topInset + owner.borderWidth + owner.headerHeight + owner.topPaddingExtra, borderPaint);
        // The bottom divider lies bodyHeight further down. headerHeight enters its offset only
        // when config.showTopDivider is set, so its position follows that flag rather than whether
        // the header is shown.
        if(owner.hasBottomDivider && owner.config.showBottomDivider)
            if(owner.config.showTopDivider)
                canvas.drawLine(owner.horizontalInset, owner.topInset + owner.borderWidth + owner.headerHeight + owner.bodyHeight + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.topInset + owner.borderWidth + owner.headerHeight + owner.bodyHeight + owner.topPaddingExtra, borderPaint);
            else
                canvas.drawLine(owner.horizontalInset, owner.topInset + owner.borderWidth + owner.bodyHeight + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.topInset + owner.borderWidth + owner.bodyHeight + owner.topPaddingExtra, borderPaint);
    }

    /**
     * Paints a soft shadow frame cornerSize deep, inside the rectangle at (paddingLeft,
     * paddingTop) with the given width and height. The frame has four quarter-disc corners with
     * radial gradients and four edge strips with linear gradients, all dark toward the inside and
     * clear at the rectangle's edge. The centre is left unpainted, because the body drawn
     * afterwards covers it.
     */
    private void drawShadow(Canvas canvas, int paddingLeft, int paddingTop, int width, int height)
    {
        int cornerSize = owner.cornerSize;
        Paint paint = new Paint();
        // The paint's alpha of 128 scales whatever the gradients produce, so the darkest shadow is
        // half-transparent black.
        paint.setAlpha(128);
        paint.setAntiAlias(true);
        // Each corner gradient is centred cornerSize in from its corner, with radius cornerSize;
        // CLAMP keeps points beyond the radius at the last, transparent color.
        RadialGradient radialgradient = new RadialGradient(cornerSize + paddingLeft, cornerSize + paddingTop, cornerSize, shadowColors, shadowStops, Shader.TileMode.CLAMP);
        paint.setShader(radialgradient);
        RectF rectf = new RectF(paddingLeft, paddingTop, cornerSize * 2 + paddingLeft, cornerSize * 2 + paddingTop);
        // With useCenter true the arc is drawn as a pie wedge, so the 180..270 degree sweep fills
        // the outward quarter of the corner's disc. With cornerSize 31 that is the quarter of a
        // radius-31 disc around (31, 31) that faces the top-left corner.
        canvas.drawArc(rectf, 180F, 90F, true, paint);
        radialgradient = new RadialGradient(paddingLeft + width - cornerSize, cornerSize + paddingTop, cornerSize, shadowColors, shadowStops, Shader.TileMode.CLAMP);
        paint.setShader(radialgradient);
        rectf = new RectF(paddingLeft + width - cornerSize * 2, paddingTop, paddingLeft + width, cornerSize * 2 + paddingTop);
        canvas.drawArc(rectf, 270F, 90F, true, paint);
        radialgradient = new RadialGradient(paddingLeft + width - cornerSize, paddingTop + height - cornerSize, cornerSize, shadowColors, shadowStops, Shader.TileMode.CLAMP);
        paint.setShader(radialgradient);
        rectf = new RectF(paddingLeft + width - cornerSize * 2, paddingTop + height - cornerSize * 2, paddingLeft + width, paddingTop + height);
        canvas.drawArc(rectf, 0.0F, 90F, true, paint);
        radialgradient = new RadialGradient(cornerSize + paddingLeft, paddingTop + height - cornerSize, cornerSize, shadowColors, shadowStops, Shader.TileMode.CLAMP);
        paint.setShader(radialgradient);
        rectf = new RectF(paddingLeft, paddingTop + height - cornerSize * 2, cornerSize * 2 + paddingLeft, paddingTop + height);
        canvas.drawArc(rectf, 90F, 90F, true, paint);
        // The top strip spans the gap between the two top corners. Its gradient runs from clear at
        // the outer edge to dark cornerSize below it, hence the faint set; with cornerSize 31 the
        // half-dark color falls about 18.6 px below the edge.
        LinearGradient lineargradient = new LinearGradient(paddingLeft, paddingTop, paddingLeft, cornerSize + paddingTop, shadowColorsFaint, shadowStopsFaint, Shader.TileMode.CLAMP);
        paint.setShader(lineargradient);
        canvas.drawRect(cornerSize + paddingLeft, paddingTop, paddingLeft + width - cornerSize, cornerSize + paddingTop, paint);
        // The bottom and right strips start dark at their inner edge and fade outward, so they use
        // shadowColors; the top and left strips run the other way and use the faint set.
        lineargradient = new LinearGradient(paddingLeft, paddingTop + height - cornerSize, paddingLeft, paddingTop + height, shadowColors, shadowStops, Shader.TileMode.CLAMP);
        paint.setShader(lineargradient);
        canvas.drawRect(cornerSize + paddingLeft, paddingTop + height - cornerSize, paddingLeft + width - cornerSize, paddingTop + height, paint);
        lineargradient = new LinearGradient(paddingLeft, paddingTop, cornerSize + paddingLeft, paddingTop, shadowColorsFaint, shadowStopsFaint, Shader.TileMode.CLAMP);
        paint.setShader(lineargradient);
        canvas.drawRect(paddingLeft, cornerSize + paddingTop, cornerSize + paddingLeft, paddingTop + height - cornerSize, paint);
        lineargradient = new LinearGradient(paddingLeft + width - cornerSize, paddingTop, paddingLeft + width, paddingTop, shadowColors, shadowStops, Shader.TileMode.CLAMP);
        paint.setShader(lineargradient);
        canvas.drawRect(paddingLeft + width - cornerSize, cornerSize + paddingTop, paddingLeft + width, paddingTop + height - cornerSize, paint);
    }

    /**
     * Draws the body with the arrow on its top edge: the body's top is at arrowHeight instead of
     * topInset, and the arrow rises from there to a tip at (arrowX, 2). The dividers keep
     * borderWidth as stroke width and strokeColor as color, because neither is changed before
     * them.
     */
    private void drawTopArrow(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setAlpha(78);
        paint.setAntiAlias(true);
        Path path = new Path();
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        // Corners are traced clockwise from the top-left, and the arrow points go between the
        // top-left and top-right arcs, so the top edge runs through the arrow. The arrow stays off
        // the rounded corners only while arrowX lies within the bounds PopupView clamps it to.
        RectF rectf = new RectF(owner.horizontalInset, owner.arrowHeight, owner.horizontalInset + owner.cornerRadius * 2, owner.arrowHeight + owner.cornerRadius * 2);
        path.arcTo(rectf, 180F, 90F);
        path.lineTo(arrowX - owner.arrowHalfWidth, owner.arrowHeight);
        // The tip stops 2 px below the view's top edge, leaving room inside the view for the
        // stroke drawn around it.
        path.lineTo(arrowX, 2.0F);
        path.lineTo(arrowX + owner.arrowHalfWidth, owner.arrowHeight);
        // The arrow's shadow fades from clear at y 0 to dark at the level of the body's corners,
        // using the faint colors with the regular stops. It is painted at alpha 32, which replaces
        // the earlier 78.
        LinearGradient lineargradient = new LinearGradient(0.0F, 0.0F, 0.0F, owner.arrowHeight + owner.cornerRadius, shadowColorsFaint, shadowStops, Shader.TileMode.CLAMP);
        paint.setShader(lineargradient);
        paint.setAlpha(32);
        // This rectangle is 2 px wider than the arrow on each side and is painted before the body
        // fill, so the fill later covers all of it except the parts beside the arrow.
        canvas.drawRect(arrowX - owner.arrowHalfWidth - 2, 0.0F, arrowX + owner.arrowHalfWidth + 2, owner.arrowHeight + owner.cornerRadius, paint);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2, owner.arrowHeight, drawWidth - owner.horizontalInset, owner.arrowHeight + owner.cornerRadius * 2);
        path.arcTo(rectf, 270F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2, drawHeight - owner.bottomInset - owner.cornerRadius * 2, drawWidth - owner.horizontalInset, drawHeight - owner.bottomInset);
        path.arcTo(rectf, 0.0F, 90F);
        rectf = new RectF(owner.horizontalInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2, owner.horizontalInset + owner.cornerRadius * 2, drawHeight - owner.bottomInset);
        path.arcTo(rectf, 90F, 90F);
        path.close();
        // In the inner outline, the arrow's base points move down by clipInset along with the
        // corners, while the tip is shared with the outer outline.
        rectf = new RectF(owner.horizontalInset + owner.clipInset, owner.arrowHeight + owner.clipInset, owner.horizontalInset + owner.cornerRadius * 2 - owner.clipInset, owner.arrowHeight + owner.cornerRadius * 2 - owner.clipInset);
        owner.clipPath.arcTo(rectf, 180F, 90F);
        owner.clipPath.lineTo(arrowX - owner.arrowHalfWidth, owner.arrowHeight + owner.clipInset);
        owner.clipPath.lineTo(arrowX, 2.0F);
        owner.clipPath.lineTo(arrowX + owner.arrowHalfWidth, owner.arrowHeight + owner.clipInset);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2 + owner.clipInset, owner.arrowHeight + owner.clipInset, drawWidth - owner.horizontalInset - owner.clipInset, owner.arrowHeight + owner.cornerRadius * 2 - owner.clipInset);
        owner.clipPath.arcTo(rectf, 270F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2 + owner.clipInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2 + owner.clipInset, drawWidth - owner.horizontalInset - owner.clipInset, drawHeight - owner.bottomInset - owner.clipInset);
        owner.clipPath.arcTo(rectf, 0.0F, 90F);
        rectf = new RectF(owner.horizontalInset + owner.clipInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2 + owner.clipInset, owner.horizontalInset + owner.cornerRadius * 2 - owner.clipInset, drawHeight - owner.bottomInset - owner.clipInset);
        owner.clipPath.arcTo(rectf, 90F, 90F);
        owner.clipPath.close();
        // Fill, then stroke both outlines, in the same order as the plain background.
        borderPaint.setColor(owner.fillColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAlpha(255);
        canvas.drawPath(path, borderPaint);
        borderPaint.setColor(owner.strokeColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(owner.borderWidth);
        canvas.drawPath(path, borderPaint);
        canvas.drawPath(owner.clipPath, borderPaint);
        // Divider positions match drawPlainBackground with arrowHeight in place of topInset, since
        // the body starts that far down.
        if(owner.hasTopDivider && owner.config.showTopDivider)
            canvas.drawLine(owner.horizontalInset, owner.borderWidth + owner.headerHeight + owner.arrowHeight + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.arrowHeight + owner.borderWidth + owner.headerHeight + owner.topPaddingExtra, borderPaint);
        if(owner.hasBottomDivider && owner.config.showBottomDivider)
            if(owner.config.showTopDivider)
                canvas.drawLine(owner.horizontalInset, owner.arrowHeight + owner.borderWidth + owner.headerHeight + owner.bodyHeight + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.arrowHeight + owner.borderWidth + owner.headerHeight + owner.bodyHeight + owner.topPaddingExtra, borderPaint);
            else
                canvas.drawLine(owner.horizontalInset, owner.arrowHeight + owner.borderWidth + owner.bodyHeight + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.arrowHeight + owner.borderWidth + owner.bodyHeight + owner.topPaddingExtra, borderPaint);
    }

    /**
     * Draws the body with the arrow on its bottom edge. The lower corners move up to drawHeight -
     * arrowHeight, and the arrow points down to a tip 2 px above the view's bottom edge.
     */
    private void drawBottomArrow(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setAlpha(78);
        paint.setAntiAlias(true);
        Path path = new Path();
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        RectF rectf = new RectF(owner.horizontalInset, owner.topInset, owner.horizontalInset + owner.cornerRadius * 2, owner.topInset + owner.cornerRadius * 2);
        path.arcTo(rectf, 180F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2, owner.topInset, drawWidth - owner.horizontalInset, owner.topInset + owner.cornerRadius * 2);
        path.arcTo(rectf, 270F, 90F);
        // The arrow points go between the bottom-right and bottom-left arcs and are traced right
        // to left, because the outline runs clockwise.
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2, drawHeight - owner.arrowHeight - owner.cornerRadius * 2, drawWidth - owner.horizontalInset, drawHeight - owner.arrowHeight);
        path.arcTo(rectf, 0.0F, 90F);
        path.lineTo(arrowX + owner.arrowHalfWidth, drawHeight - owner.arrowHeight);
        path.lineTo(arrowX, drawHeight - 2);
        path.lineTo(arrowX - owner.arrowHalfWidth, drawHeight - owner.arrowHeight);
        LinearGradient lineargradient = new LinearGradient(0.0F, drawHeight - owner.arrowHeight, 0.0F, drawHeight - owner.arrowHeight - owner.cornerRadius, shadowColors, shadowStops, Shader.TileMode.CLAMP);
        paint.setShader(lineargradient);
        paint.setAlpha(32);
        canvas.drawRect(arrowX - owner.arrowHalfWidth - 2, 0.0F, arrowX + owner.arrowHalfWidth + 2, owner.arrowHeight + owner.cornerRadius, paint);
        rectf = new RectF(owner.horizontalInset, drawHeight - owner.arrowHeight - owner.cornerRadius * 2, owner.horizontalInset + owner.cornerRadius * 2, drawHeight - owner.arrowHeight);
        path.arcTo(rectf, 90F, 90F);
        path.close();
        rectf = new RectF(owner.horizontalInset + owner.clipInset, owner.topInset + owner.clipInset, owner.horizontalInset + owner.cornerRadius * 2 - owner.clipInset, owner.topInset + owner.cornerRadius * 2 - owner.clipInset);
        owner.clipPath.arcTo(rectf, 180F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2 + owner.clipInset, owner.topInset + owner.clipInset, drawWidth - owner.horizontalInset - owner.clipInset, owner.topInset + owner.cornerRadius * 2 - owner.clipInset);
        owner.clipPath.arcTo(rectf, 270F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2 + owner.clipInset, drawHeight - owner.arrowHeight - owner.cornerRadius * 2 + owner.clipInset, drawWidth - owner.horizontalInset - owner.clipInset, drawHeight - owner.arrowHeight - owner.clipInset);
        owner.clipPath.arcTo(rectf, 0.0F, 90F);
        // In the inner outline, the arrow's base points move up by clipInset, while the tip is
        // shared with the outer outline.
        owner.clipPath.lineTo(arrowX + owner.arrowHalfWidth, drawHeight - owner.arrowHeight - owner.clipInset);
        owner.clipPath.lineTo(arrowX, drawHeight - 2);
        owner.clipPath.lineTo(arrowX - owner.arrowHalfWidth, drawHeight - owner.arrowHeight - owner.clipInset);
        rectf = new RectF(owner.horizontalInset + owner.clipInset, drawHeight - owner.arrowHeight - owner.cornerRadius * 2 + owner.clipInset, owner.horizontalInset + owner.cornerRadius * 2 - owner.clipInset, drawHeight - owner.arrowHeight - owner.clipInset);
        owner.clipPath.arcTo(rectf, 90F, 90F);
        owner.clipPath.close();
        borderPaint.setColor(owner.fillColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAlpha(255);
        canvas.drawPath(path, borderPaint);
        borderPaint.setColor(owner.strokeColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(owner.borderWidth);
        canvas.drawPath(path, borderPaint);
        canvas.drawPath(owner.clipPath, borderPaint);
        // The dividers here take dividerColor; their stroke width stays borderWidth.
        borderPaint.setColor(owner.dividerColor);
        if(owner.hasTopDivider && owner.config.showTopDivider)
            canvas.drawLine(owner.horizontalInset, owner.borderWidth + owner.headerHeight + owner.topInset + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.topInset + owner.borderWidth + owner.headerHeight + owner.topPaddingExtra, borderPaint);
        if(owner.hasBottomDivider && owner.config.showBottomDivider)
            if(owner.config.showTopDivider)
                canvas.drawLine(owner.horizontalInset, owner.topInset + owner.borderWidth + owner.headerHeight + owner.bodyHeight + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.topInset + owner.borderWidth + owner.headerHeight + owner.bodyHeight + owner.topPaddingExtra, borderPaint);
            else
                canvas.drawLine(owner.horizontalInset, owner.topInset + owner.borderWidth + owner.bodyHeight + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.topInset + owner.borderWidth + owner.bodyHeight + owner.topPaddingExtra, borderPaint);
    }

    /**
     * Draws the body with the arrow on its left edge. The left corners move to x = arrowHeight,
     * and the arrow points left to a tip 2 px from the view's left edge at height arrowY.
     */
    private void drawLeftArrow(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setAlpha(78);
        paint.setAntiAlias(true);
        Path path = new Path();
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        // The left-hand corner ovals start at arrowHeight, leaving the column to their left for
        // the arrow.
        RectF rectf = new RectF(owner.arrowHeight, owner.topInset, owner.arrowHeight + owner.cornerRadius * 2, owner.topInset + owner.cornerRadius * 2);
        path.arcTo(rectf, 180F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2, owner.topInset, drawWidth - owner.horizontalInset, owner.topInset + owner.cornerRadius * 2);
        path.arcTo(rectf, 270F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2, drawHeight - owner.bottomInset - owner.cornerRadius * 2, drawWidth - owner.horizontalInset, drawHeight - owner.bottomInset);
        path.arcTo(rectf, 0.0F, 90F);
        rectf = new RectF(owner.arrowHeight, drawHeight - owner.bottomInset - owner.cornerRadius * 2, owner.arrowHeight + owner.cornerRadius * 2, drawHeight - owner.bottomInset);
        path.arcTo(rectf, 90F, 90F);
        // After the bottom-left arc the outline heads up the left side, so the arrow is traced
        // lower base, tip, upper base. close then adds the line from the upper base back to the
        // first arc's start.
        path.lineTo(owner.arrowHeight, arrowY + owner.arrowHalfWidth);
        path.lineTo(2.0F, arrowY);
        path.lineTo(owner.arrowHeight, arrowY - owner.arrowHalfWidth);
        // The horizontal shadow behind the arrow is clear at x 0 and darker toward the body. It
        // covers a band 2 px taller than the arrow on each side and is painted at alpha 32 before
        // the fill, as in drawTopArrow.
        LinearGradient lineargradient = new LinearGradient(0.0F, 0.0F, owner.arrowHeight + owner.cornerRadius, 0.0F, shadowColorsFaint, shadowStops, Shader.TileMode.CLAMP);
        paint.setShader(lineargradient);
        paint.setAlpha(32);
        canvas.drawRect(0.0F, arrowY - owner.arrowHalfWidth - 2, owner.arrowHeight + owner.cornerRadius, arrowY + owner.arrowHalfWidth + 2, paint);
        path.close();
        rectf = new RectF(owner.arrowHeight + owner.clipInset, owner.topInset + owner.clipInset, owner.arrowHeight + owner.cornerRadius * 2 - owner.clipInset, owner.topInset + owner.cornerRadius * 2 - owner.clipInset);
        owner.clipPath.arcTo(rectf, 180F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2 + owner.clipInset, owner.topInset + owner.clipInset, drawWidth - owner.horizontalInset - owner.clipInset, owner.topInset + owner.cornerRadius * 2 - owner.clipInset);
        owner.clipPath.arcTo(rectf, 270F, 90F);
        rectf = new RectF(drawWidth - owner.horizontalInset - owner.cornerRadius * 2 + owner.clipInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2 + owner.clipInset, drawWidth - owner.horizontalInset - owner.clipInset, drawHeight - owner.bottomInset - owner.clipInset);
        owner.clipPath.arcTo(rectf, 0.0F, 90F);
        rectf = new RectF(owner.arrowHeight + owner.clipInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2 + owner.clipInset, owner.arrowHeight + owner.cornerRadius * 2 - owner.clipInset, drawHeight - owner.bottomInset - owner.clipInset);
        owner.clipPath.arcTo(rectf, 90F, 90F);
        // In the inner outline, the arrow's base points move right by clipInset, while the tip is
        // shared with the outer outline.
        owner.clipPath.lineTo(owner.arrowHeight + owner.clipInset, arrowY + owner.arrowHalfWidth);
        owner.clipPath.lineTo(2.0F, arrowY);
        owner.clipPath.lineTo(owner.arrowHeight + owner.clipInset, arrowY - owner.arrowHalfWidth);
        owner.clipPath.close();
        borderPaint.setColor(owner.fillColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAlpha(255);
        canvas.drawPath(path, borderPaint);
        borderPaint.setColor(owner.strokeColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(owner.borderWidth);
        canvas.drawPath(path, borderPaint);
        canvas.drawPath(owner.clipPath, borderPaint);
        borderPaint.setColor(owner.dividerColor);
        // The dividers start at x = arrowHeight, so they stay out of the arrow column.
        if(owner.hasTopDivider && owner.config.showTopDivider)
            canvas.drawLine(owner.arrowHeight, owner.borderWidth + owner.headerHeight + owner.topInset + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.topInset + owner.borderWidth + owner.headerHeight + owner.topPaddingExtra, borderPaint);
        if(owner.hasBottomDivider && owner.config.showBottomDivider)
            if(owner.config.showTopDivider)
                canvas.drawLine(owner.arrowHeight, owner.topInset + owner.borderWidth + owner.headerHeight + owner.bodyHeight + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.topInset + owner.borderWidth + owner.headerHeight + owner.bodyHeight + owner.topPaddingExtra, borderPaint);
            else
                canvas.drawLine(owner.arrowHeight, owner.topInset + owner.borderWidth + owner.bodyHeight + owner.topPaddingExtra, drawWidth - owner.horizontalInset, owner.topInset + owner.borderWidth + owner.bodyHeight + owner.topPaddingExtra, borderPaint);
    }

    /**
     * Draws the body with the arrow on its right edge. The right corners move in to drawWidth -
     * arrowHeight, and the arrow points right to a tip at (drawWidth - 2, arrowY).
     */
    private void drawRightArrow(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setAlpha(78);
        paint.setAntiAlias(true);
        Path path = new Path();
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        RectF rectf = new RectF(owner.horizontalInset, owner.topInset, owner.horizontalInset + owner.cornerRadius * 2, owner.topInset + owner.cornerRadius * 2);
        path.arcTo(rectf, 180F, 90F);
        rectf = new RectF(drawWidth - owner.arrowHeight - owner.cornerRadius * 2, owner.topInset, drawWidth - owner.arrowHeight, owner.topInset + owner.cornerRadius * 2);
        path.arcTo(rectf, 270F, 90F);
        // The arrow points go between the top-right and bottom-right arcs and are traced top to
        // bottom.
        path.lineTo(drawWidth - owner.arrowHeight, arrowY - owner.arrowHalfWidth);
        path.lineTo(drawWidth - 2, arrowY);
        path.lineTo(drawWidth - owner.arrowHeight, arrowY + owner.arrowHalfWidth);
        // The arrow's shadow band is dark at drawWidth - arrowHeight - cornerRadius and clear at
        // the view's right edge. It is painted at alpha 32 before the body fill.
        LinearGradient lineargradient = new LinearGradient(drawWidth - owner.arrowHeight - owner.cornerRadius, 0.0F, drawWidth, 0.0F, shadowColors, shadowStops, Shader.TileMode.CLAMP);
        paint.setShader(lineargradient);
        paint.setAlpha(32);
        canvas.drawRect(drawWidth - owner.arrowHeight - owner.cornerRadius, arrowY - owner.arrowHalfWidth - 2, drawWidth, arrowY + owner.arrowHalfWidth + 2, paint);
        rectf = new RectF(drawWidth - owner.arrowHeight - owner.cornerRadius * 2, drawHeight - owner.bottomInset - owner.cornerRadius * 2, drawWidth - owner.arrowHeight, drawHeight - owner.bottomInset);
        path.arcTo(rectf, 0.0F, 90F);
        rectf = new RectF(owner.horizontalInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2, owner.horizontalInset + owner.cornerRadius * 2, drawHeight - owner.bottomInset);
        path.arcTo(rectf, 90F, 90F);
        path.close();
        rectf = new RectF(owner.horizontalInset + owner.clipInset, owner.topInset + owner.clipInset, owner.horizontalInset + owner.cornerRadius * 2 - owner.clipInset, owner.topInset + owner.cornerRadius * 2 - owner.clipInset);
        owner.clipPath.arcTo(rectf, 180F, 90F);
        rectf = new RectF(drawWidth - owner.arrowHeight - owner.cornerRadius * 2 + owner.clipInset, owner.topInset + owner.clipInset, drawWidth - owner.arrowHeight - owner.clipInset, owner.topInset + owner.cornerRadius * 2 - owner.clipInset);
        owner.clipPath.arcTo(rectf, 270F, 90F);
        // In the inner outline, the arrow's base points move left by clipInset, while the tip is
        // shared with the outer outline.
        owner.clipPath.lineTo(drawWidth - owner.arrowHeight - owner.clipInset, arrowY - owner.arrowHalfWidth);
        owner.clipPath.lineTo(drawWidth - 2, arrowY);
        owner.clipPath.lineTo(drawWidth - owner.arrowHeight - owner.clipInset, arrowY + owner.arrowHalfWidth);
        rectf = new RectF(drawWidth - owner.arrowHeight - owner.cornerRadius * 2 + owner.clipInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2 + owner.clipInset, drawWidth - owner.arrowHeight - owner.clipInset, drawHeight - owner.bottomInset - owner.clipInset);
        owner.clipPath.arcTo(rectf, 0.0F, 90F);
        rectf = new RectF(owner.horizontalInset + owner.clipInset, drawHeight - owner.bottomInset - owner.cornerRadius * 2 + owner.clipInset, owner.horizontalInset + owner.cornerRadius * 2 - owner.clipInset, drawHeight - owner.bottomInset - owner.clipInset);
        owner.clipPath.arcTo(rectf, 90F, 90F);
        owner.clipPath.close();
        borderPaint.setColor(owner.fillColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAlpha(255);
        canvas.drawPath(path, borderPaint);
        borderPaint.setColor(owner.strokeColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(owner.borderWidth);
        canvas.drawPath(path, borderPaint);
        canvas.drawPath(owner.clipPath, borderPaint);
        borderPaint.setColor(owner.dividerColor);
        // The dividers end at drawWidth - arrowHeight, so they stay out of the arrow column.
        if(owner.hasTopDivider && owner.config.showTopDivider)
            canvas.drawLine(owner.horizontalInset, owner.borderWidth + owner.headerHeight + owner.topInset + owner.topPaddingExtra, drawWidth - owner.arrowHeight, owner.topInset + owner.borderWidth + owner.headerHeight + owner.topPaddingExtra, borderPaint);
        if(owner.hasBottomDivider && owner.config.showBottomDivider)
            if(owner.config.showTopDivider)
                canvas.drawLine(owner.horizontalInset, owner.topInset + owner.borderWidth + owner.headerHeight + owner.bodyHeight + owner.topPaddingExtra, drawWidth - owner.arrowHeight, owner.topInset + owner.borderWidth + owner.headerHeight + owner.bodyHeight + owner.topPaddingExtra, borderPaint);
            else
                canvas.drawLine(owner.horizontalInset, owner.topInset + owner.borderWidth + owner.bodyHeight + owner.topPaddingExtra, drawWidth - owner.arrowHeight, owner.topInset + owner.borderWidth + owner.bodyHeight + owner.topPaddingExtra, borderPaint);
    }

    /**
     * Clips the child views to the inner outline. View.draw runs onDraw before dispatchDraw, so
     * the path matches the shape painted in the same pass.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        try
        {
            canvas.clipPath(owner.clipPath);
        }
        catch(Exception exception)
        {
            // If clipping throws, the failure is only logged, and the children are drawn unclipped
            // over the rounded corners.
            exception.printStackTrace();
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Paints the shadow first and the body second, so the body covers the shadow's centre.
     * drawArrow and drawDirection choose which body painter runs.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // A fresh Path is needed because every painter appends to owner.clipPath; reusing the old
        // one would pile each frame's outline on top of the last.
        owner.clipPath = new Path();
        canvas.save();
        if(!drawArrow)
        {
            drawShadow(canvas, 0, 0, drawWidth, drawHeight);
            drawPlainBackground(canvas);
        } else
        {
            // Side 1 is top, 2 bottom, 3 left and 4 right, matching the painters called below. Any
            // other value paints nothing and leaves the clip path empty, so dispatchDraw clips the
            // children away.
            switch(drawDirection)
            {
            case 1:
                // The shadow starts arrowHeight - topInset from the top and ends at the bottom, so
                // its top edge stays topInset above the body, as without an arrow. With
                // arrowHeight 25 and topInset 10 it starts at y 15.
                drawShadow(canvas, 0, owner.arrowHeight - owner.topInset, drawWidth, (drawHeight - owner.arrowHeight) + owner.topInset);
                drawTopArrow(canvas);
                break;

            case 2:
                // A height of drawHeight - arrowHeight + bottomInset ends the shadow bottomInset
                // below the body; with drawHeight 300, arrowHeight 25 and bottomInset 22 it ends
                // at y 297.
                drawShadow(canvas, 0, 0, drawWidth, (drawHeight - owner.arrowHeight) + owner.bottomInset);
                drawBottomArrow(canvas);
                break;

            case 3:
                // The shadow is shifted right by arrowHeight - horizontalInset (9 with the
                // defaults) and narrowed by the same amount, so its right edge stays at drawWidth.
                drawShadow(canvas, owner.arrowHeight - owner.horizontalInset, 0, (drawWidth - owner.arrowHeight) + owner.horizontalInset, drawHeight);
                drawLeftArrow(canvas);
                break;

            case 4:
                // The shadow is narrowed so that its right edge lies horizontalInset beyond the
                // body's right edge at drawWidth - arrowHeight.
                drawShadow(canvas, 0, 0, (drawWidth - owner.arrowHeight) + owner.horizontalInset, drawHeight);
                drawRightArrow(canvas);
                break;
            }
        }
        canvas.restore();
    }

    /**
     * Copies the window size, arrow side, arrow position and arrow flag out of a PopupParams.
     * PopupView calls it from applyLayout and again in update before invalidating. marginLeft is
     * read as the width, marginTop as the height, columns as the side, and maxLines and minLines
     * as the arrow's x and y.
     */
    public void setDrawData(PopupParams popupparams)
    {
        drawWidth = popupparams.marginLeft;
        drawHeight = popupparams.marginTop;
        drawDirection = popupparams.columns;
        arrowX = popupparams.maxLines;
        arrowY = popupparams.minLines;
        drawArrow = popupparams.dismissOnTouch;
        // The side is written back into the owner's config, so a side flipped by
        // PopupView.relocateLayout is recorded there.
        owner.config.direction = popupparams.columns;
    }

    /**
     * Supplies all geometry, colors and divider flags, and holds the clip path rebuilt on each
     * draw.
     */
    final PopupView owner;
    private int drawWidth;
    private int drawHeight;
    private int drawDirection;
    /**
     * Arrow tip position along a horizontal edge for top and bottom arrows, and along a vertical
     * edge for side arrows; only the one for the current side is used.
     */
    private int arrowX;
    private int arrowY;
    /**
     * When false, the plain background is drawn and drawDirection is ignored.
     */
    private boolean drawArrow;
    private int shadowColors[];
    private int shadowColorsFaint[];
    private float shadowStops[];
    private float shadowStopsFaint[];
}
