/*
 * Navigation container for table pages that keeps a ComponentNavigationbarTables bar in step with
 * the component shown by its ComponentNavi parent. readAttributes picks the starting component:
 * from the application when AppGateway reports a login, and from layout attributes otherwise.
 * onFinishInflate then finds the bar and brings it to the foreground. parseRuntimeParam routes
 * each incoming DataRequest kind either to a component switch, which updates the bar, the display
 * and the new component in that order, or to a refresh of the current ColumnDragableTable.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.DataRequest;
import unnamed.Logger2;
import unnamed.Payload;
import unnamed.SearchEntry;

public class TableComponentNavi extends ComponentNavi {
    private String logTag = "TableComponentNavi";
    private ComponentNavigationbarTables tableNavi;

    public TableComponentNavi(Context context) {
        super(context);
    }

    public TableComponentNavi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableComponentNavi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onFinishInflate() {
        Logger2.log(this.logTag, "Enter into onFinishInflate");
        Logger2.log(this.logTag, "defaultComponentResId:" + this.defaultResId);
        super.onFinishInflate();

        // The layout must contain table_page_navi, because the bar is used right away.
        tableNavi = (ComponentNavigationbarTables) findViewById(R.id.table_page_navi);
        tableNavi.onForeground();
    }

    protected void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                AttrIds.attrGroup25, defStyle, 0);
        HexinApplication app = (HexinApplication) getContext()
                .getApplicationContext();
        Logger2.log(this.logTag, "MiddlewareProxy.checkScreenOrientationChanged():"
                        + AppGateway.isLoggedIn());

        // When logged in, the starting component id is cancelQuitTimer's return value; otherwise
        // it is attribute 0 of attrGroup25, defaulting to 0.
        if (AppGateway.isLoggedIn()) {
            this.defaultResId = app.cancelQuitTimer();
        } else {
            this.defaultResId = a.getInt(0, 0);
        }
        Logger2.log(this.logTag, "defaultComponentResId:" + this.defaultResId);
        // currentResId starts equal to the default, and resId comes from attribute 1.
        this.currentResId = this.defaultResId;
        this.resId = a.getInt(1, 0);
        a.recycle();
    }

    private void createComponent(int componentId) {
        tableNavi.changeNavigationbar(componentId);
    }

    protected void setComponentDisplay(int showComonentId) {
        super.setComponentDisplay(showComonentId);

        HexinApplication app = (HexinApplication) getContext()
                .getApplicationContext();
        // Every displayed component id is also handed to the application through setDepthCode.
        app.setDepthCode(showComonentId);
        Logger2.log(this.logTag, "componentResId:" + showComonentId);
    }

    public void screenChange() {
        super.screenChange();
        // Unlike onForeground, this does not null-check curComponent, so a component must be
        // showing when the screen changes.
        this.curComponent.screenChange();
    }

    /**
     * The parent's onForeground is not called; the bar and the component are each optional and
     * skipped when null.
     */
    public void onForeground() {
        if (tableNavi != null) {
            tableNavi.onForeground();
        }
        if (this.curComponent != null) {
            this.curComponent.onForeground();
        }
    }

    public void onBackground() {
        if (tableNavi != null) {
            tableNavi.onBackground();
        }
        if (this.curComponent != null) {
            this.curComponent.onBackground();
        }
    }

    public void parseRuntimeParam(Payload param) {
        // The parameter must be a DataRequest here; any other Payload causes a
        // ClassCastException.
        int subId = ((DataRequest) param).getKind();
        if (DataRequest.TYPE_CHANGE_COMPONENT == subId) {
            // The value carries a SearchEntry whose type picks both the bar layout and the
            // component. The request is forwarded only after setComponentDisplay, so it reaches
            // whichever component is current at that point.
            SearchEntry searchEntry = (SearchEntry) (((DataRequest) param).getValue());
            createComponent(searchEntry.getType());
            setComponentDisplay(searchEntry.getType());
            this.curComponent.parseRuntimeParam((DataRequest) param);
        } else if (DataRequest.TYPE_REFRESH_TABLE == subId) {
            ((ColumnDragableTable) curComponent).refreshTable();
        } else if (DataRequest.TYPE_REFRESH_SELF_STOCK == subId) {
            ((ColumnDragableTable) curComponent).refreshZixuanTable();
        } else {
            // Other kinds must carry an Integer value, read before super handles the param. It is
            // used only when the id is 26, to switch the bar and forward the param.
            int componentId = ((Integer) param.getValue()).intValue();
            super.parseRuntimeParam(param);
            if (26 == param.getId()) {
                createComponent(componentId);
                this.curComponent.parseRuntimeParam(param);
            }
        }
    }
}
