/*
 * Hosts a two-page header whose child ViewScroller holds the quote page (screen 0, four quote
 * views) and the financial page (screen 1, one GeGuCaiWu view). The field currentScreen decides
 * which page's children get each forwarded call: onForeground, onBackground, request, screenChange
 * and parseRuntimeParam go to the financial view when it is 1 and to all four quote views
 * otherwise. Button clicks and scroller page changes both hand the current stock to the page being
 * shown and keep the two button backgrounds in step. screenChange saves the page index and stock
 * in the application object, and the two-argument constructor reads them back so a new header
 * reopens the same page.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AttrIds;
import unnamed.PacketReceiver;
import unnamed.KeyValuePair;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.ViewChangeListener;

/**
 * Header line that switches between the quote pages and the financial page.
 */
public class GGPriceHeadCaiwuLine extends RelativeLayout implements
        View.OnClickListener,
        PacketReceiver, PageLifecycle, ViewChangeListener {

    public Button baojia, caiwu;
    /**
     * Current stock, wrapped into every Payload sent to the child pages; null until restored from
     * the application or set by parseRuntimeParam.
     */
    private KeyValuePair stockInfo;
    /**
     * Index of the shown page: 1 means the financial page, and every other value is treated as the
     * quote page by the forwarding methods.
     */
    private int currentScreen = 0;
    private HexinApplication application;
    /**
     * Drives computeScroll; while it is null computeScroll only calls the superclass.
     */
    public Scroller scroll;

    /** 容器视图类 */
    public ViewScroller scrollview = (ViewScroller) findViewById(R.id.queue_scroller);

    /**
     * GGPriceHeadCaiwuLine constructor.
     * 
     * @param context
     */
    public GGPriceHeadCaiwuLine(Context context) {
        super(context);
        // Only the two-argument constructor also calls loadAppState, so a header built here starts
        // on page 0 with no stock.
        applyStyleAttributes(context, null);
    }

    /**
     * GGPriceHeadCaiwuLine constructor.
     * 
     * @param context
     * @param attrs
     */
    public GGPriceHeadCaiwuLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs);
        // Restores state after super() so that onFinishInflate, which runs after construction
        // during inflation, can pass the restored page to initWorkspace.
        loadAppState();
    }

    private void loadAppState() {
        // Any exception here, such as the cast failing when the application context is not a
        // HexinApplication, is only logged, leaving currentScreen at 0 and stockInfo unchanged.
        try {
            if (application == null) {
                application = ((HexinApplication) getContext()
                        .getApplicationContext());
            }
            Log.d("pqr", "application is  not null");
            // Both values are the ones screenChange stored, so they carry the page and stock
            // across a newly built header.
            currentScreen = application.getPageIndex();
            stockInfo = application.getSecondaryItem();
        } catch (Exception e) {
            Log.d("pqr", "application" + e.getMessage());
        }
    }

    /**
     * applyStyleAttributes
     * 
     * apply style attributes
     */
    private void applyStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                AttrIds.HEAD_CAIWU_LINE);
        a.recycle();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroll != null) {
            // Scroller animation step: while the animation is running, move to the current x
            // offset and call postInvalidate so computeScroll runs again on the next frame; once
            // it has finished nothing moves.
            if (scroll.computeScrollOffset()) {
                int curr = scroll.getCurrX();
                scrollTo(curr, 0);
                postInvalidate();
            } else {
                scroll.getStartX();
                scroll.getFinalX();
            }
        }
    }

    public void lock() {}

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        // Pauses only the page currently shown; the other page's views get no call.
        if (currentScreen ==1) {
            GeGuCaiWu geguBGHead = (GeGuCaiWu) findViewById(R.id.caiwu);
            geguBGHead.onBackground();
        } else {
            GeGuCaiBaojiajianhang geguBGHead = (GeGuCaiBaojiajianhang) findViewById(R.id.hangye);
            GeGuCaiBaojiajianfive geguBGHead1 = (GeGuCaiBaojiajianfive) findViewById(R.id.simplefive);
            GeGuCaiBaojiajiandetail geguBGHead2 = (GeGuCaiBaojiajiandetail) findViewById(R.id.detailprice);
            GeGudetail geguBGHead3 = (GeGudetail) findViewById(R.id.jiandetail);
            geguBGHead.onBackground();
            geguBGHead1.onBackground();
            geguBGHead2.onBackground();
            geguBGHead3.onBackground();
        }
    }

    @Override
    public void onClick(View v) {
        // Built once per click from the stock held now; either branch passes this same payload to
        // the page being shown.
        Payload rtp = new Payload(23, stockInfo);

        // Looked up on every click; if the scroller is missing, either branch only repeats the
        // lookup and the click changes nothing.
        scrollview = (ViewScroller) findViewById(R.id.queue_scroller);
        if (v == baojia) {
            if (scrollview == null) {
                scrollview = (ViewScroller) findViewById(R.id.queue_scroller);
            } else {
                GeGuCaiBaojiajianhang geguBGHead = (GeGuCaiBaojiajianhang) findViewById(R.id.hangye);
                GeGuCaiBaojiajianfive geguBGHead1 = (GeGuCaiBaojiajianfive) findViewById(R.id.simplefive);
                GeGuCaiBaojiajiandetail geguBGHead2 = (GeGuCaiBaojiajiandetail) findViewById(R.id.detailprice);
                GeGudetail geguBGHead3 = (GeGudetail) findViewById(R.id.jiandetail);
                // Each quote view is handed the stock before the scroller is switched to page 0.
                geguBGHead1.parseRuntimeParam(rtp);
                geguBGHead2.parseRuntimeParam(rtp);
                geguBGHead3.parseRuntimeParam(rtp);
                geguBGHead.parseRuntimeParam(rtp);
                // currentScreen is not changed here; only onViewChange updates it.
                scrollview.setCurrentView(0);
            }
        } else if (v == caiwu) {
            if (scrollview == null) {
                scrollview = (ViewScroller) findViewById(R.id.queue_scroller);
            } else {
                GeGuCaiWu geguBGHead = (GeGuCaiWu) findViewById(R.id.caiwu);
                geguBGHead.parseRuntimeParam(rtp);
                scrollview.setCurrentView(1);
            }
        }
    }

    /**
     * onFinishInflate
     * 
     * set up the navigation buttons and the listeners of the view scroller
     */

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The quote button starts selected, matching page 0, and is corrected below once the
        // scroller reports its real page.
        baojia = (Button) findViewById(R.id.baojiabtn);
        caiwu = (Button) findViewById(R.id.caiwubtn);
        baojia.setOnClickListener(this);
        caiwu.setOnClickListener(this);
        baojia.setBackgroundResource(R.drawable.btn_navigationbar_selected);
        caiwu.setBackgroundResource(R.drawable.btn_navigationbar_unselected);
        LinearLayout bjlay = (LinearLayout) findViewById(R.id.baojia);
        LinearLayout cwlay = (LinearLayout) findViewById(R.id.caiwu);
        bjlay.setClickable(true);
        cwlay.setClickable(true);
        // Without the scroller the header keeps the default page 0 and registers no listener, so
        // page changes never reach onViewChange.
        ViewScroller scroller = (ViewScroller) findViewById(R.id.queue_scroller);
        if (scroller != null) {
            // Opens the scroller on the page restored by loadAppState, then reads the page back
            // because the scroller's value is the one the buttons must match.
            scroller.initWorkspace(currentScreen);
            scroller.setOnClickListener(this);
            scroller.setViewChangeListener(this);
            currentScreen = scroller.getCurrentScreen();
            Logger2.log("Morgan", "currentscreen" + currentScreen);
            // Only 0 and 1 change the backgrounds; any other value keeps the default quote
            // selection.
            if (currentScreen == 1) {
                baojia
                        .setBackgroundResource(R.drawable.btn_navigationbar_unselected);
                caiwu
                        .setBackgroundResource(R.drawable.btn_navigationbar_selected);
            } else if (currentScreen == 0) {
                baojia
                        .setBackgroundResource(R.drawable.btn_navigationbar_selected);
                caiwu
                        .setBackgroundResource(R.drawable.btn_navigationbar_unselected);
            }
        }
    }

    @Override
    public void onForeground() 
    {
        // Resumes only the shown page's children, mirroring onBackground.
        if (currentScreen == 1) {
            GeGuCaiWu geguBGHead = (GeGuCaiWu) findViewById(R.id.caiwu);
            geguBGHead.onForeground();
        } else {
            GeGuCaiBaojiajianhang geguBGHead = (GeGuCaiBaojiajianhang) findViewById(R.id.hangye);
            GeGuCaiBaojiajianfive geguBGHead1 = (GeGuCaiBaojiajianfive) findViewById(R.id.simplefive);
            GeGuCaiBaojiajiandetail geguBGHead2 = (GeGuCaiBaojiajiandetail) findViewById(R.id.detailprice);
            GeGudetail geguBGHead3 = (GeGudetail) findViewById(R.id.jiandetail);
            geguBGHead.onForeground();
            geguBGHead1.onForeground();
            geguBGHead2.onForeground();
            geguBGHead3.onForeground();
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(Payload rtp) {
        // Payloads whose value is not a KeyValuePair are ignored entirely; otherwise the stock is
        // kept for later clicks and page changes and forwarded only to the shown page.
        if (rtp != null) {
            Object obj = rtp.getValue();
            if (obj instanceof KeyValuePair) {
                stockInfo = (KeyValuePair) obj;
                if (currentScreen == 1) {
                    GeGuCaiWu geguBGHead = (GeGuCaiWu) findViewById(R.id.caiwu);
                    geguBGHead.parseRuntimeParam(rtp);
                } else {
                    GeGuCaiBaojiajianhang geguBGHead = (GeGuCaiBaojiajianhang) findViewById(R.id.hangye);
                    GeGuCaiBaojiajianfive geguBGHead1 = (GeGuCaiBaojiajianfive) findViewById(R.id.simplefive);
                    GeGuCaiBaojiajiandetail geguBGHead2 = (GeGuCaiBaojiajiandetail) findViewById(R.id.detailprice);
                    GeGudetail geguBGHead3 = (GeGudetail) findViewById(R.id.jiandetail);
                    geguBGHead1.parseRuntimeParam(rtp);
                    geguBGHead2.parseRuntimeParam(rtp);
                    geguBGHead3.parseRuntimeParam(rtp);
                    geguBGHead.parseRuntimeParam(rtp);
                }
            }
        }
    }

    @Override
    public void receive(PacketInfo pi) {

    }

    @Override
    public void request() {
        // Only the visible page's views send requests here.
        if (currentScreen == 1) {
            GeGuCaiWu geguBGHead = (GeGuCaiWu) findViewById(R.id.caiwu);
            geguBGHead.request();
        } else {

            GeGuCaiBaojiajianhang geguBGHead = (GeGuCaiBaojiajianhang) findViewById(R.id.hangye);
            GeGuCaiBaojiajianfive geguBGHead1 = (GeGuCaiBaojiajianfive) findViewById(R.id.simplefive);
            GeGuCaiBaojiajiandetail geguBGHead2 = (GeGuCaiBaojiajiandetail) findViewById(R.id.detailprice);
            GeGudetail geguBGHead3 = (GeGudetail) findViewById(R.id.jiandetail);
            geguBGHead.request();
            geguBGHead1.request();
            geguBGHead2.request();
            geguBGHead3.request();
        }
    }

    @Override
    public int OnNotifyProcess(String param) {
            return 0;
    }

    @Override
    public void screenChange() {
        // Saves the page and stock to the application, where loadAppState of a newly constructed
        // header reads them back, then forwards screenChange to the shown page's children.
        application.setPageIndex(currentScreen);
        application.setSecondaryItem(stockInfo);
        if (currentScreen == 1) {
            GeGuCaiWu geguBGHead = (GeGuCaiWu) findViewById(R.id.caiwu);
            geguBGHead.screenChange();
        } else {
            GeGuCaiBaojiajianhang geguBGHead = (GeGuCaiBaojiajianhang) findViewById(R.id.hangye);
            GeGuCaiBaojiajianfive geguBGHead1 = (GeGuCaiBaojiajianfive) findViewById(R.id.simplefive);
            GeGuCaiBaojiajiandetail geguBGHead2 = (GeGuCaiBaojiajiandetail) findViewById(R.id.detailprice);
            GeGudetail geguBGHead3 = (GeGudetail) findViewById(R.id.jiandetail);
            geguBGHead.screenChange();
            geguBGHead1.screenChange();
            geguBGHead2.screenChange();
            geguBGHead3.screenChange();
        }
    }

    public void unlock() {}

    @Override
    public void onViewChange(int paramInt) {
        // Reports of the page already shown are ignored, so repeated callbacks do not resend the
        // stock.
        if (paramInt != currentScreen) {
            // Example: a change from page 0 to 1 marks the financial button selected, passes this
            // payload to the GeGuCaiWu view and sets currentScreen to 1; a second report of 1 then
            // does nothing.
            Payload rtp = new Payload(23, stockInfo);
            if (paramInt == 0) {
                baojia.setBackgroundResource(R.drawable.btn_navigationbar_selected);
                caiwu.setBackgroundResource(R.drawable.btn_navigationbar_unselected);
                GeGuCaiBaojiajianhang geguBGHead = (GeGuCaiBaojiajianhang) findViewById(R.id.hangye);
                GeGuCaiBaojiajianfive geguBGHead1 = (GeGuCaiBaojiajianfive) findViewById(R.id.simplefive);
                GeGuCaiBaojiajiandetail geguBGHead2 = (GeGuCaiBaojiajiandetail) findViewById(R.id.detailprice);
                GeGudetail geguBGHead3 = (GeGudetail) findViewById(R.id.jiandetail);
                geguBGHead.parseRuntimeParam(rtp);
                geguBGHead1.parseRuntimeParam(rtp);
                geguBGHead2.parseRuntimeParam(rtp);
                geguBGHead3.parseRuntimeParam(rtp);
            } else if (paramInt == 1) {
                baojia.setBackgroundResource(R.drawable.btn_navigationbar_unselected);
                caiwu.setBackgroundResource(R.drawable.btn_navigationbar_selected);
                GeGuCaiWu geguBGHead = (GeGuCaiWu) findViewById(R.id.caiwu);
                geguBGHead.parseRuntimeParam(rtp);
            }
            // Stored for any value, including one other than 0 or 1, which updates no button and
            // is then treated as the quote page.
            currentScreen = paramInt;
        }
    }

    @Override
    public void onViewLocked(boolean paramBoolean) {} 

}
