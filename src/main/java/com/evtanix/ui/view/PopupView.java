/*
 * Shows content in a PopupWindow whose chrome, painted by PopupRootLayout, can carry an arrow
 * pointing at an anchor. Construction reads the screen size, sanitizes a PopupConfig against it
 * and then builds a header, body and footer stack. Each showAt or update builds a fresh
 * PopupParams from config. In arrow mode computePosition tries the configured side and ratio, and
 * relocateLayout takes over when that does not fit. applyLayout sets the padding and content
 * height, layoutBody sizes the sections, and the window is then sized and shown or moved; insets,
 * colors and clipPath are shared with PopupRootLayout.
 */
package com.evtanix.ui.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import unnamed.PopupConfig;
import unnamed.PopupHost;
import unnamed.PopupParams;

public class PopupView extends PopupWindow
    implements PopupHost
{

    /**
     * Delegates with both divider flags off.
     */
    public PopupView(Context context, int width, int height, int direction, double ratio)
    {
        this(context, width, height, direction, ratio, false, false);
    }

    /**
     * Every field gets its default before loadDisplayMetrics and setConfig run, since both read
     * them. The config built here keeps the given direction and ratio, with a final flag of true.
     */
    public PopupView(Context context, int width, int height, int direction, double ratio, boolean showTopDivider, boolean showBottomDivider)
    {
        super(context);
        this.context = null;
        // These insets are raw pixels and are not scaled by density, unlike headerHeight and
        // footerHeight.
        topInset = 10;
        bottomInset = 22;
        horizontalInset = 16;
        borderWidth = 1;
        cornerRadius = 15;
        // Header and footer heights start at 60 minus the border and are multiplied by density
        // once, in loadDisplayMetrics; at density 2.0 the header becomes 118 px.
        headerHeight = 60 - borderWidth;
        footerHeight = 60 - borderWidth;
        arrowHalfWidth = 15;
        arrowHeight = 25;
        density = 1.0F;
        // Placeholder only: computeInsets replaces it with horizontalInset + cornerRadius, which
        // is 31 with these defaults, on every showAt.
        cornerSize = 22;
        arrowMinOffset = 0;
        minVerticalOffset = 0;
        minBottomGap = 0;
        rootLayout = null;
        contentHeight = 0;
        bodyHeight = 0;
        container = null;
        headerView = null;
        footerView = null;
        bodyView = null;
        layout = null;
        fallbackLayout = null;
        screenWidth = 0;
        screenHeight = 0;
        shadowColor = 0xff000000;
        fillColor = 0xff3a3b3f;
        strokeColor = 0xffa1a2a6;
        dividerColor = 0xff757679;
        anchorX = 0;
        anchorY = 0;
        dividerWidth = 1;
        hasTopDivider = false;
        hasBottomDivider = false;
        dismissBlocked = false;
        leftPaddingExtra = 0;
        topPaddingExtra = 0;
        rightPaddingExtra = 0;
        bottomPaddingExtra = 0;
        clipPath = null;
        clipInset = 0;
        lastDirection = -1;
        this.context = context;
        // Must precede setConfig, which clamps the width and height to screenWidth and
        // screenHeight; those are 0 until this call, so every size would clamp to 0.
        loadDisplayMetrics();
        setConfig(new PopupConfig(width, height, direction, ratio, showTopDivider, showBottomDivider, true));
        // Runs after setConfig because it sizes the window from config.width and config.height.
        setupWindow();
    }

    /**
     * Uses the same defaults as the other constructor, but the config gets direction 1, ratio -1
     * (no preferred ratio) and a final flag of false.
     */
    public PopupView(Context context, int width, int height, boolean showTopDivider, boolean showBottomDivider)
    {
        super(context);
        this.context = null;
        topInset = 10;
        bottomInset = 22;
        horizontalInset = 16;
        borderWidth = 1;
        cornerRadius = 15;
        headerHeight = 60 - borderWidth;
        footerHeight = 60 - borderWidth;
        arrowHalfWidth = 15;
        arrowHeight = 25;
        density = 1.0F;
        cornerSize = 22;
        arrowMinOffset = 0;
        minVerticalOffset = 0;
        minBottomGap = 0;
        rootLayout = null;
        contentHeight = 0;
        bodyHeight = 0;
        container = null;
        headerView = null;
        footerView = null;
        bodyView = null;
        layout = null;
        fallbackLayout = null;
        screenWidth = 0;
        screenHeight = 0;
        shadowColor = 0xff000000;
        fillColor = 0xff3a3b3f;
        strokeColor = 0xffa1a2a6;
        dividerColor = 0xff757679;
        anchorX = 0;
        anchorY = 0;
        dividerWidth = 1;
        hasTopDivider = false;
        hasBottomDivider = false;
        dismissBlocked = false;
        leftPaddingExtra = 0;
        topPaddingExtra = 0;
        rightPaddingExtra = 0;
        bottomPaddingExtra = 0;
        clipPath = null;
        clipInset = 0;
        lastDirection = -1;
        this.context = context;
        loadDisplayMetrics();
        setConfig(new PopupConfig(width, height, 1, -1D, showTopDivider, showBottomDivider, false));
        setupWindow();
    }

    /**
     * Pads the root layout so the child views sit inside the body outline, derives contentHeight
     * from the window height, and hands the params to the root for drawing. Each side's padding is
     * its inset plus borderWidth plus its extra padding; on the arrow side, arrowHeight replaces
     * the inset.
     */
    private void applyLayout(PopupParams params)
    {
        // Without the arrow, contentHeight is the height less both borders and both vertical
        // insets; a 300 px window gives 300 - 2 - 10 - 22 = 266.
        if(!params.dismissOnTouch)
        {
            rootLayout.setPadding(horizontalInset + borderWidth + leftPaddingExtra, topInset + borderWidth + topPaddingExtra, horizontalInset + borderWidth + rightPaddingExtra, bottomInset + borderWidth + bottomPaddingExtra);
            contentHeight = params.marginTop - (borderWidth * 2 + topInset) - bottomInset;
        } else
        {
            // the side that carries the arrow gets arrowHeight instead of its normal inset
            switch(params.columns)
            {
            case 1:
                // With the arrow on top, a 300 px window gives 300 - 2 - 25 - 22 = 251.
                rootLayout.setPadding(horizontalInset + borderWidth + leftPaddingExtra, arrowHeight + borderWidth + topPaddingExtra, horizontalInset + borderWidth + rightPaddingExtra, bottomInset + borderWidth + bottomPaddingExtra);
                contentHeight = params.marginTop - (borderWidth * 2 + arrowHeight) - bottomInset;
                break;

            case 2:
                // With the arrow at the bottom, a 300 px window gives 300 - 2 - 25 - 10 = 263.
                rootLayout.setPadding(horizontalInset + borderWidth + leftPaddingExtra, topInset + borderWidth + topPaddingExtra, horizontalInset + borderWidth + rightPaddingExtra, arrowHeight + borderWidth + bottomPaddingExtra);
                contentHeight = params.marginTop - (borderWidth * 2 + arrowHeight) - topInset;
                break;

            case 3:
                // Side arrows take width rather than height, so contentHeight is the same as
                // without an arrow.
                rootLayout.setPadding(arrowHeight + borderWidth + leftPaddingExtra, topInset + borderWidth + topPaddingExtra, horizontalInset + borderWidth + rightPaddingExtra, bottomInset + borderWidth + bottomPaddingExtra);
                contentHeight = params.marginTop - (borderWidth * 2 + topInset) - bottomInset;
                break;

            case 4:
                rootLayout.setPadding(horizontalInset + borderWidth + leftPaddingExtra, topInset + borderWidth + topPaddingExtra, arrowHeight + borderWidth + rightPaddingExtra, bottomInset + borderWidth + bottomPaddingExtra);
                contentHeight = params.marginTop - (borderWidth * 2 + topInset) - bottomInset;
                break;
            }
        }
        // The root gets the same params, so its drawing matches this padding. In arrow mode, a
        // columns value outside 1..4 skips the switch and keeps the previous padding and
        // contentHeight.
        rootLayout.setDrawData(params);
    }

    // Places the popup so that its arrow points at (x, y); returns false when it would not fit on screen.
    private boolean computePosition(int x, int y, PopupParams params)
    {
        // Writes the arrow offset into maxLines or minLines, the window's x into gravity and its y
        // into padding. It reports whether the popup fits on screen on the configured side.
        boolean fits;
        // A ratio of -1, which setConfig stores for any ratio outside (0, 1), means there is no
        // preferred arrow position, so relocateLayout does the positioning instead.
        if(params.ratio == -1D)
        {
            fits = false;
        } else
        if(params.columns == 1 || params.columns == 2)
        {
            // The arrow's x inside the popup is the width times the ratio, clamped to
            // [arrowMinOffset, width - arrowMinOffset] to keep the arrow off the corners. With
            // width 300 and the defaults, ratio 0.5 gives 150, inside [46, 254]; ratio 0.1 gives
            // 30, raised to 46.
            params.maxLines = (int)((double)params.marginLeft * params.ratio);
            params.maxLines = params.maxLines >= arrowMinOffset ? params.maxLines : arrowMinOffset;
            params.maxLines = params.maxLines <= params.marginLeft - arrowMinOffset ? params.maxLines : params.marginLeft - arrowMinOffset;
            // The window's left edge is the anchor x minus that offset, putting the tip on the
            // anchor. The check fails if the window would cross either side of the screen.
            if(x - params.maxLines < 0 || x + params.marginLeft - params.maxLines > screenWidth)
            {
                fits = false;
            } else
            {
                params.gravity = x - params.maxLines;
                params.minLines = 0;
                // Side 1 (arrow on top) opens below the anchor, with its top at y and its bottom
                // within screenHeight. Side 2 opens above, with its top at y - height, which must
                // not go below 0.
                if(params.columns == 1)
                {
                    if(params.marginTop + y > screenHeight)
                    {
                        fits = false;
                    } else
                    {
                        params.padding = y;
                        fits = true;
                    }
                } else
                if(y - params.marginTop < 0)
                {
                    fits = false;
                } else
                {
                    params.padding = y - params.marginTop;
                    fits = true;
                }
            }
        } else
        if(params.columns == 3 || params.columns == 4)
        {
            // For side arrows, the arrow's y is the height times the ratio, clamped to
            // [minVerticalOffset, height - minBottomGap]. With the defaults and height 300 that
            // range is [40, 248], and ratio 0.5 gives 150.
            params.minLines = (int)((double)params.marginTop * params.ratio);
            params.minLines = params.minLines >= minVerticalOffset ? params.minLines : minVerticalOffset;
            params.minLines = params.minLines <= params.marginTop - minBottomGap ? params.minLines : params.marginTop - minBottomGap;
            if(y - params.minLines < 0 || y + params.marginTop - params.minLines > screenHeight)
            {
                fits = false;
            } else
            {
                params.padding = y - params.minLines;
                params.maxLines = 0;
                // Side 3 (arrow on the left) opens to the right of the anchor with its left edge
                // at x. Side 4 opens to the left, with its left edge at x - width.
                if(params.columns == 3)
                {
                    if(params.marginLeft + x > screenWidth)
                    {
                        fits = false;
                    } else
                    {
                        params.gravity = x;
                        fits = true;
                    }
                } else
                if(x - params.marginLeft < 0)
                {
                    fits = false;
                } else
                {
                    params.gravity = x - params.marginLeft;
                    fits = true;
                }
            }
        } else
        {
            // Any other side reports a fit without setting a position.
            fits = true;
        }
        return fits;
    }

    /**
     * Shows the header when params.visible is set and the footer when params.clickable is set. The
     * body gets the rest of contentHeight, less topPaddingExtra and bottomPaddingExtra. With
     * contentHeight 251 and both 59 px sections shown, the body gets 133. applyLayout must run
     * first because it sets contentHeight; bodyHeight is kept for PopupRootLayout's bottom
     * divider.
     */
    private void layoutBody(PopupParams params)
    {
        if(params.visible && params.clickable)
        {
            layoutHeader(params);
            // -1 is MATCH_PARENT, so each section spans the container's width.
            params.buttonParams.width = -1;
            params.buttonParams.height = bodyHeight = contentHeight - headerHeight - footerHeight - topPaddingExtra - bottomPaddingExtra;
            bodyView.setLayoutParams(params.buttonParams);
            layoutFooter(params);
        } else
        if(params.visible)
        {
            layoutHeader(params);
            params.buttonParams.width = -1;
            params.buttonParams.height = bodyHeight = contentHeight - headerHeight - topPaddingExtra - bottomPaddingExtra;
            bodyView.setLayoutParams(params.buttonParams);
            // 8 is View.GONE, so a hidden section takes no space in the vertical container; the 0
            // used elsewhere is View.VISIBLE.
            footerView.setVisibility(8);
        } else
        if(params.clickable)
        {
            headerView.setVisibility(8);
            params.buttonParams.width = -1;
            params.buttonParams.height = bodyHeight = contentHeight - footerHeight - topPaddingExtra - bottomPaddingExtra;
            bodyView.setLayoutParams(params.buttonParams);
            layoutFooter(params);
        } else
        {
            headerView.setVisibility(8);
            params.buttonParams.width = -1;
            params.buttonParams.height = bodyHeight = contentHeight - topPaddingExtra - bottomPaddingExtra;
            bodyView.setLayoutParams(params.buttonParams);
            footerView.setVisibility(8);
        }
    }

    /**
     * Shows the footer at full width and footerHeight, using the params' titleParams as its layout
     * params.
     */
    private void layoutFooter(PopupParams params)
    {
        params.titleParams.width = -1;
        params.titleParams.height = footerHeight;
        footerView.setLayoutParams(params.titleParams);
        footerView.setVisibility(0);
    }

    /**
     * Shows the header at full width and headerHeight, using the params' contentParams as its
     * layout params.
     */
    private void layoutHeader(PopupParams params)
    {
        params.contentParams.width = -1;
        params.contentParams.height = headerHeight;
        headerView.setVisibility(0);
        headerView.setLayoutParams(params.contentParams);
    }

    /**
     * Reads the density and screen size; both constructors call it once, and nothing reads them
     * again later.
     */
    private void loadDisplayMetrics()
    {
        // "window" is the WINDOW_SERVICE name.
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        Log.v("_____________", (new StringBuilder()).append("").append(metrics.density).toString());
        screenWidth = metrics.widthPixels;
        // 50 px are taken off the usable height. showAt shifts the anchor's y into this reduced
        // space and adds the 50 back when placing the window. relocateLayout also adds it back
        // when computing a side ratio.
        screenHeight = metrics.heightPixels - 50;
        // Scales the header and footer heights by density. The constructors set them just before
        // this call, so the scaling happens once per instance.
        headerHeight = (int)(density * (float)headerHeight);
        footerHeight = (int)(density * (float)footerHeight);
    }

    // Used when computePosition fails: derives the ratio from the anchor and flips the arrow side if needed.
    private void relocateLayout(int x, int y, PopupParams params)
    {
        if(params.columns == 1 || params.columns == 2)
        {
            // The ratio now comes from the anchor's position across the screen. For example, x 810
            // on a 1080 px screen gives 0.75, which puts the arrow at 225 in a 300 px popup and
            // its left edge at 585. No horizontal bounds check is made on this path.
            params.ratio = (double)x / (double)screenWidth;
            params.maxLines = (int)((double)params.marginLeft * params.ratio);
            params.maxLines = params.maxLines >= arrowMinOffset ? params.maxLines : arrowMinOffset;
            params.maxLines = params.maxLines <= params.marginLeft - arrowMinOffset ? params.maxLines : params.marginLeft - arrowMinOffset;
            params.gravity = x - params.maxLines;
            params.minLines = 0;
            // The height is capped at the larger of the space above and below the anchor, so one
            // of the two vertical sides can hold it.
            int maxHeight;
            if(y > screenHeight - y)
                maxHeight = y;
            else
                maxHeight = screenHeight - y;
            params.marginTop = params.marginTop <= maxHeight ? params.marginTop : maxHeight;
            // Side 1 flips to side 2 when the popup does not fit below the anchor, and side 2
            // flips to side 1 when its top would go above 0. applyLayout then reads the final
            // columns for the padding.
            if(params.columns == 1)
            {
                if(params.marginTop + y > screenHeight)
                {
                    params.columns = 2;
                    params.padding = y - params.marginTop;
                } else
                {
                    params.padding = y;
                }
            } else
            if((params.padding = y - params.marginTop) < 0)
            {
                params.columns = 1;
                params.padding = y;
            }
        } else
        if(params.columns == 3 || params.columns == 4)
        {
            // Side arrows use the anchor's fraction of the full display height, with the 50 px
            // removed from screenHeight added back.
            params.ratio = (double)y / (double)(screenHeight + 50);
            params.minLines = (int)((double)params.marginTop * params.ratio);
            params.minLines = params.minLines >= minVerticalOffset ? params.minLines : minVerticalOffset;
            params.minLines = params.minLines <= params.marginTop - minBottomGap ? params.minLines : params.marginTop - minBottomGap;
            params.padding = y - params.minLines;
            params.maxLines = 0;
            int maxWidth;
            if(x > screenWidth - x)
                maxWidth = x;
            else
                maxWidth = screenWidth - x;
            // The width is capped at the larger of the space left and right of the anchor. Side 3
            // flips to side 4 when it would pass the right edge, and side 4 flips to side 3 when
            // it would pass the left edge.
            params.marginLeft = params.marginLeft <= maxWidth ? params.marginLeft : maxWidth;
            if(params.columns == 3)
            {
                if(params.marginLeft + x > screenWidth)
                {
                    params.columns = 4;
                    params.gravity = x - params.marginLeft;
                } else
                {
                    params.gravity = x;
                }
            } else
            if((params.gravity = x - params.marginLeft) < 0)
            {
                params.columns = 3;
                params.gravity = x;
            }
        }
    }

    private void setupWindow()
    {
        // buildViews must come first, because it creates the rootLayout set as the window's
        // content below.
        buildViews();
        // A fully transparent background drawable replaces the window's own background, so only
        // the shape painted by PopupRootLayout shows.
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.setAlpha(0);
        setBackgroundDrawable(drawable);
        // The super calls size the window directly; the overrides below would also write config,
        // which setConfig has already clamped.
        super.setWidth(config.width);
        super.setHeight(config.height);
        setFocusable(true);
        setOutsideTouchable(true);
        // super.setContentView is needed because the override redirects content into the body
        // section.
        super.setContentView(rootLayout);
    }

    /**
     * Derives the arrow clamps from the current insets. With the defaults, cornerSize = 16 + 15 =
     * 31 and arrowMinOffset = 31 + 15 = 46. Likewise minVerticalOffset = 10 + 15 + 15 = 40 and
     * minBottomGap = 22 + 15 + 15 = 52. Each keeps the arrow's base, which extends arrowHalfWidth
     * either side of its centre, off a rounded corner. showAt calls it each time, so inset changes
     * take effect at the next showAt.
     */
    private void computeInsets()
    {
        cornerSize = horizontalInset + cornerRadius;
        arrowMinOffset = cornerSize + arrowHalfWidth;
        minVerticalOffset = topInset + cornerRadius + arrowHalfWidth;
        minBottomGap = bottomInset + cornerRadius + arrowHalfWidth;
    }

    public void setStrokeColor(int color)
    {
        strokeColor = color;
    }

    /**
     * Applies the same rules as setConfig: a side outside 1..4 becomes 1, and a ratio outside (0,
     * 1) becomes -1. The change takes effect at the next showAt or update, since both rebuild
     * PopupParams from config.
     */
    public void setPositionAndRatio(int direction, double ratio)
    {
        config.direction = direction >= 1 && direction <= 4 ? direction : 1;
        config.ratio = !(ratio > 0.0D) || !(ratio < 1.0D) ? -1D : ratio;
    }

    /**
     * Shows the window for the anchor (x, y) and stores the anchor for the two-argument update. In
     * arrow mode, computePosition sets the position, or relocateLayout when that fails, and the
     * gravity argument is ignored.
     */
    public void showAt(int x, int y, int gravity)
    {
        anchorX = x;
        anchorY = y;
        computeInsets();
        // A fresh PopupParams is built on each call, so results from an earlier positioning do not
        // carry over.
        layout = new PopupParams(this, config);
        if(layout.dismissOnTouch)
        {
            // screenHeight excludes the top 50 px, so positions are computed in that shifted space
            int shiftedY = y - 50;
            // Positions are computed with the shifted y, and the 50 is added back to the window's
            // y when it is shown.
            if(computePosition(x, shiftedY, layout))
            {
                Log.d("LOG", (new StringBuilder()).append("CAN SHOW!").append(layout.marginLeft).append(" ").append(layout.marginTop).toString());
                applyLayout(layout);
                layoutBody(layout);
                super.setWidth(layout.marginLeft);
                super.setHeight(layout.marginTop);
                View view = new View(context);
                // Gravity 0 places the window by its top-left corner, at (gravity, padding + 50).
                super.showAtLocation(view, 0, layout.gravity, layout.padding + 50);
            } else
            {
                Log.d("LOG", "RE SHOW!!!!!!!!");
                // The fallback starts from a fresh PopupParams because computePosition may already
                // have written into layout.
                fallbackLayout = new PopupParams(this, config);
                relocateLayout(x, shiftedY, fallbackLayout);
                applyLayout(fallbackLayout);
                layoutBody(fallbackLayout);
                super.setWidth(fallbackLayout.marginLeft);
                super.setHeight(fallbackLayout.marginTop);
                View view = new View(context);
                super.showAtLocation(view, 0, fallbackLayout.gravity, fallbackLayout.padding + 50);
            }
        } else
        {
            // Without the arrow, no position is computed: the window goes to (x, y) with the
            // caller's gravity and no 50 px shift.
            applyLayout(layout);
            layoutBody(layout);
            super.setWidth(layout.marginLeft);
            super.setHeight(layout.marginTop);
            super.showAtLocation(new View(context), gravity, x, y);
        }
    }

    public void setAllowOverflow(boolean allowoverflow)
    {
        config.allowOverflow = allowoverflow;
    }

    /**
     * The root holds one vertical LinearLayout with the header, body and footer frames in that
     * order; layoutBody later sizes and hides them.
     */
    private void buildViews()
    {
        rootLayout = new PopupRootLayout(this, context);
        container = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL.
        container.setOrientation(1);
        rootLayout.addView(container);
        headerView = new FrameLayout(context);
        bodyView = new FrameLayout(context);
        footerView = new FrameLayout(context);
        container.addView(headerView);
        container.addView(bodyView);
        container.addView(footerView);
    }

    /**
     * Replaces whatever the body holds with a single view; setContentView routes here.
     */
    public void setBodyView(View view)
    {
        bodyView.removeAllViews();
        bodyView.addView(view);
    }

    /**
     * Sanitizes the config in place, changing the caller's object, and then stores it. null is
     * replaced by a default config with side 1, no ratio and no dividers. A side outside 1..4
     * becomes 1, and a ratio outside (0, 1) becomes -1. Width and height are clamped to
     * 0..screenWidth and 0..screenHeight, so a width of -5 becomes 0.
     */
    public void setConfig(PopupConfig popupconfig)
    {
        if(popupconfig == null)
            popupconfig = new PopupConfig(DEFAULT_WIDTH, DEFAULT_HEIGHT, 1, -1D, false, false, true);
        int direction;
        if(popupconfig.direction >= 1 && popupconfig.direction <= 4)
            direction = popupconfig.direction;
        else
            direction = 1;
        popupconfig.direction = direction;
        double ratio;
        if(popupconfig.ratio > 0.0D && popupconfig.ratio < 1.0D)
            ratio = popupconfig.ratio;
        else
            ratio = -1D;
        popupconfig.ratio = ratio;
        int size;
        if(popupconfig.width < 0)
            size = 0;
        else
            size = popupconfig.width;
        popupconfig.width = size;
        if(popupconfig.height < 0)
            size = 0;
        else
            size = popupconfig.height;
        popupconfig.height = size;
        if(popupconfig.width > screenWidth)
            size = screenWidth;
        else
            size = popupconfig.width;
        popupconfig.width = size;
        if(popupconfig.height > screenHeight)
            size = screenHeight;
        else
            size = popupconfig.height;
        popupconfig.height = size;
        config = popupconfig;
        Log.v("Width is ", (new StringBuilder()).append(" ").append(config.width).append(" ").append(config.height).append(" ").append(popupconfig.width).append(" ").append(popupconfig.height).toString());
    }

    public void setDividerColor(int color)
    {
        dividerColor = color;
    }

    public void setFillColor(int color)
    {
        fillColor = color;
    }

    /**
     * The dismissal is skipped while dismissBlocked is set.
     */
    @Override
    public void dismiss()
    {
        if(!dismissBlocked)
            super.dismiss();
    }

    /**
     * Caller content goes into the body section between the header and footer, not into the
     * window's root.
     */
    @Override
    public void setContentView(View view)
    {
        setBodyView(view);
    }

    /**
     * The clamped height is stored in config before the window is sized, so the next showAt or
     * update uses it.
     */
    @Override
    public void setHeight(int height)
    {
        int clamped;
        if(height < 0)
            clamped = 0;
        else
            clamped = height;
        config.height = clamped;
        // The stored height ends up as the requested height clamped to 0..screenHeight.
        clamped = config.height;
        if(clamped > screenHeight)
            clamped = screenHeight;
        config.height = clamped;
        super.setHeight(config.height);
    }

    /**
     * Clamps the width to 0..screenWidth, so -20 becomes 0; the result goes to both config and the
     * window.
     */
    @Override
    public void setWidth(int width)
    {
        int clamped;
        if(width < 0)
            clamped = 0;
        else
            clamped = width;
        config.width = clamped;
        clamped = config.width;
        if(clamped > screenWidth)
            clamped = screenWidth;
        config.width = clamped;
        super.setWidth(config.width);
    }

    /**
     * Rebuilds the layout at the stored anchor with the new size. The width and height go into
     * config without setConfig's clamping. In arrow mode the window moves to the computed
     * position; otherwise only its size changes.
     */
    @Override
    public void update(int wdt, int hei)
    {
        config.width = wdt;
        config.height = hei;
        layout = new PopupParams(this, config);
        if(layout.dismissOnTouch)
        {
            if(computePosition(anchorX, anchorY, layout))
            {
                applyLayout(layout);
                layoutBody(layout);
                super.setWidth(layout.marginLeft);
                super.setHeight(layout.marginTop);
                rootLayout.setDrawData(layout);
                super.update(layout.gravity, layout.padding, layout.marginLeft, layout.marginTop);
            } else
            {
                fallbackLayout = new PopupParams(this, config);
                relocateLayout(anchorX, anchorY, fallbackLayout);
                applyLayout(fallbackLayout);
                layoutBody(fallbackLayout);
                super.setWidth(fallbackLayout.marginLeft);
                super.setHeight(fallbackLayout.marginTop);
                rootLayout.setDrawData(fallbackLayout);
                super.update(fallbackLayout.gravity, fallbackLayout.padding, fallbackLayout.marginLeft, fallbackLayout.marginTop);
            }
        } else
        {
            applyLayout(layout);
            layoutBody(layout);
            super.setWidth(layout.marginLeft);
            super.setHeight(layout.marginTop);
            rootLayout.setDrawData(layout);
            super.update(wdt, hei);
        }
        // Invalidates the root so that onDraw rebuilds the outline and clip path for the new size
        // and side.
        rootLayout.invalidate();
    }

    /**
     * Works like the two-argument update, except that (x, y) becomes the new anchor; without the
     * arrow, the window moves to (x, y).
     */
    @Override
    public void update(int x, int y, int wdt, int hei)
    {
        anchorX = x;
        anchorY = y;
        config.width = wdt;
        config.height = hei;
        layout = new PopupParams(this, config);
        if(layout.dismissOnTouch)
        {
            if(computePosition(anchorX, anchorY, layout))
            {
                applyLayout(layout);
                layoutBody(layout);
                super.setWidth(layout.marginLeft);
                super.setHeight(layout.marginTop);
                rootLayout.setDrawData(layout);
                super.update(layout.gravity, layout.padding, layout.marginLeft, layout.marginTop);
            } else
            {
                fallbackLayout = new PopupParams(this, config);
                relocateLayout(anchorX, anchorY, fallbackLayout);
                applyLayout(fallbackLayout);
                layoutBody(fallbackLayout);
                super.setWidth(fallbackLayout.marginLeft);
                super.setHeight(fallbackLayout.marginTop);
                rootLayout.setDrawData(fallbackLayout);
                super.update(fallbackLayout.gravity, fallbackLayout.padding, fallbackLayout.marginLeft, fallbackLayout.marginTop);
            }
        } else
        {
            applyLayout(layout);
            layoutBody(layout);
            super.setWidth(layout.marginLeft);
            super.setHeight(layout.marginTop);
            rootLayout.setDrawData(layout);
            super.update(x, y, wdt, hei);
        }
        rootLayout.invalidate();
    }

    /**
     * Anchors at the given view's screen position plus the offsets and computes the layout in
     * screen coordinates. The gap between the view's screen and window locations is subtracted
     * before the positions reach PopupWindow.update.
     */
    @Override
    public void update(View view, int xoffset, int yoffset, int wdt, int hei)
    {
        int[] screenLocation = new int[2];
        int[] windowLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        view.getLocationInWindow(windowLocation);
        Log.v(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>ooooooooooofffffff", (new StringBuilder()).append(" ").append(screenLocation[0]).append(" ,").append(screenLocation[1]).append(" ").append(windowLocation[0]).append(", ").append(windowLocation[1]).toString());
        // offset of the anchor's window on screen
        int offsetX = screenLocation[0] - windowLocation[0];
        int offsetY = screenLocation[1] - windowLocation[1];
        int left = screenLocation[0] + xoffset;
        int top = screenLocation[1] + yoffset;
        anchorX = left;
        anchorY = top;
        config.width = wdt;
        config.height = hei;
        layout = new PopupParams(this, config);
        if(layout.dismissOnTouch)
        {
            if(computePosition(anchorX, anchorY, layout))
            {
                applyLayout(layout);
                layoutBody(layout);
                super.setWidth(layout.marginLeft);
                super.setHeight(layout.marginTop);
                rootLayout.setDrawData(layout);
                // gravity and padding are screen positions here, so the anchor window's screen
                // offset is taken off them.
                super.update(layout.gravity - offsetX, layout.padding - offsetY, layout.marginLeft, layout.marginTop);
            } else
            {
                fallbackLayout = new PopupParams(this, config);
                relocateLayout(anchorX, anchorY, fallbackLayout);
                applyLayout(fallbackLayout);
                layoutBody(fallbackLayout);
                super.setWidth(fallbackLayout.marginLeft);
                super.setHeight(fallbackLayout.marginTop);
                rootLayout.setDrawData(fallbackLayout);
                super.update(fallbackLayout.gravity - offsetX, fallbackLayout.padding - offsetY, fallbackLayout.marginLeft, fallbackLayout.marginTop);
            }
        } else
        {
            applyLayout(layout);
            layoutBody(layout);
            super.setWidth(layout.marginLeft);
            super.setHeight(layout.marginTop);
            rootLayout.setDrawData(layout);
            // The same screen-to-window conversion is applied to the plain anchor point.
            super.update(left - offsetX, top - offsetY, wdt, hei);
        }
        rootLayout.invalidate();
    }

    /**
     * Sizes setConfig uses when it is given null.
     */
    public static final int DEFAULT_WIDTH = 0x169;
    public static final int DEFAULT_HEIGHT = 300;
    private Context context;
    /**
     * The insets, border, corner and arrow sizes are package-visible because PopupRootLayout reads
     * them while drawing.
     */
    int topInset;
    int bottomInset;
    int horizontalInset;
    int borderWidth;
    int cornerRadius;
    int headerHeight;
    private int footerHeight;
    int arrowHalfWidth;
    int arrowHeight;
    private float density;
    /**
     * Shadow depth and corner-wedge radius in PopupRootLayout, set by computeInsets.
     */
    int cornerSize;
    /**
     * The closest the arrow's centre may come to either end of a horizontal edge; see
     * computeInsets.
     */
    private int arrowMinOffset;
    private int minVerticalOffset;
    private int minBottomGap;
    int fillColor;
    int strokeColor;
    int dividerColor;
    private PopupRootLayout rootLayout;
    /**
     * Height available inside the padding; applyLayout sets it and layoutBody splits it.
     */
    private int contentHeight;
    /**
     * Body section height from the last layoutBody call, which PopupRootLayout uses to place the
     * bottom divider.
     */
    int bodyHeight;
    private LinearLayout container;
    private FrameLayout headerView;
    private FrameLayout footerView;
    private FrameLayout bodyView;
    /**
     * The sanitized settings, also read by PopupRootLayout, which records the drawn side in
     * direction.
     */
    PopupConfig config;
    /**
     * Params from the last positioning attempt; fallbackLayout holds those from the last fallback.
     */
    private PopupParams layout;
    private PopupParams fallbackLayout;
    /**
     * Screen width, and screen height less 50 px, in pixels.
     */
    private int screenWidth;
    private int screenHeight;
    private int shadowColor;
    /**
     * The anchor kept for the two-argument update.
     */
    private int anchorX;
    private int anchorY;
    int dividerWidth;
    boolean hasTopDivider;
    boolean hasBottomDivider;
    private boolean dismissBlocked;
    private int leftPaddingExtra;
    int topPaddingExtra;
    private int rightPaddingExtra;
    private int bottomPaddingExtra;
    /**
     * Inner outline that PopupRootLayout rebuilds in each onDraw and uses in dispatchDraw to clip
     * the content.
     */
    Path clipPath;
    /**
     * Shrinks the inner outline's corner ovals inward; at 0 the inner outline equals the outer
     * one.
     */
    int clipInset;
    private int lastDirection;
}
