/*
 * Navigator that records the shown component id in the application object and adds back navigation
 * on top of ComponentNavi. setComponentDisplay saves each id as the level code, and readAttributes
 * reuses it as the default when logged in. parseRuntimeParam takes DataRequest broadcasts; for
 * search, news-content and named-value requests it briefly swaps the data for an Integer index so
 * the base class does the switch. It then restores the original object for the new current
 * component. backStack keeps the component shown before news content so a go-back request can
 * restore it.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.HexinApplication;

import java.util.Stack;

import unnamed.AppGateway;
import unnamed.AttrIds;
import unnamed.ColumnGroupData;
import unnamed.DataRequest;
import unnamed.Logger2;
import unnamed.NamedValue2;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.SearchItem;

public class ZiXunComponentNavi extends ComponentNavi {
	private String tag = "ZiXunComponentNavi";
	
    /**
     * Raw stack of PageLifecycle views. Entering news content resets it to the previous component
     * below the new one, and go-back reads the bottom entry.
     */
    private Stack backStack = new Stack();

    public ZiXunComponentNavi(Context context)
    {
        super(context);
    }

    public ZiXunComponentNavi(Context context, AttributeSet attr)
    {
        super(context, attr);
    }

    public ZiXunComponentNavi(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
    }

    @Override
    protected void setComponentDisplay(int componentId)
    {
        super.setComponentDisplay(componentId);
        ((HexinApplication)getContext().getApplicationContext()).setLevelCode(componentId);

    }

    @Override
    protected void readAttributes(AttributeSet attr, int defStyle)
    {
        // Attribute 0 gives the default id only when logged out, and attribute 1 fills resId. The
        // array is recycled after both reads.
        TypedArray ta = getContext().obtainStyledAttributes(attr, AttrIds.attrGroup25, defStyle, 0);
        HexinApplication app = (HexinApplication)getContext().getApplicationContext();
        if(AppGateway.isLoggedIn()) {
            defaultResId = app.getLevelCode();
        } else {
            defaultResId = ta.getInt(0, 0x0);
        }
        currentResId = defaultResId;

        resId = ta.getInt(1, 0x0);
        ta.recycle();
    }

    @Override
    public void parseRuntimeParam(Payload param)
    {
    	Logger2.info(tag, "Enter into parseRuntimeParam");
        if (param != null)
        {
            // Callers must pass a DataRequest, since this cast is unchecked.
            DataRequest tempParam = (DataRequest) param;
            Logger2.info(tag, "tempParam.getBroadcastType() == "+tempParam.getBroadcastType());
            
            if (tempParam.getBroadcastType() == DataRequest.TYPE_SEARCH)
            {
                SearchItem item = (SearchItem) tempParam.getData();

                // The base class gets the index as an Integer; the original item is put back
                // before the newly current component sees the same param.
                tempParam.setData(Integer.valueOf(item.getIndex()));
                super.parseRuntimeParam(param);
                tempParam.setData(item);
                curComponent.parseRuntimeParam(param);
            }
            else if (tempParam.getBroadcastType() == DataRequest.TYPE_ENTER_NEWS_CONTENT)
            {
            	Logger2.info(tag, "tempParam.getBroadcastType() == BroadcastParam.TYPE_ENTER_INTO_NEWS_CONTENT");
                // The stack is reset, then the outgoing component is pushed and told the screen
                // changed before the switch.
                backStack.clear();
                Logger2.info(tag, " 1 .Enter into parseRuntimeParam");
                
                backStack.push(curComponent);
                Logger2.info(tag, " 2. Enter into parseRuntimeParam");
                
                curComponent.screenChange();
                Logger2.info(tag, " 3. Enter into parseRuntimeParam");
                
                ColumnGroupData data = (ColumnGroupData) tempParam.getData();
                
                tempParam.setData(Integer.valueOf(data.getSelectedIndex()));
                Logger2.info(tag, "4. Enter into parseRuntimeParam");
                
                super.parseRuntimeParam(param);
                Logger2.info(tag, " 5. Enter into parseRuntimeParam");
                
                tempParam.setData(data);
                Logger2.info(tag, " 6. Enter into parseRuntimeParam");
                
                curComponent.parseRuntimeParam(param);
                Logger2.info(tag, "7 . Enter into parseRuntimeParam");
                // After this push the stack holds two entries: the earlier component at index 0
                // and the news-content component on top.
                backStack.push(curComponent);
                Logger2.info(tag, "8 . Enter into parseRuntimeParam");
            }
            else if (tempParam.getBroadcastType() == DataRequest.TYPE_GO_BACK)
            {
                if (backStack.size() > 0)
                {
                    // Element 0 is the component pushed before news content opened, and the stack
                    // is left as it is. The outgoing view is removed and sent to background before
                    // the stored one is re-added full size and brought to foreground.
                    PageLifecycle top = (PageLifecycle) backStack.elementAt(0);
                    if (top != null)
                    {
                        if (curComponent != null)
                        {
                            removeView((View) curComponent);
                            curComponent.onBackground();
                        }

                        curComponent = (PageLifecycle) top;
                        addView((View) curComponent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                        curComponent.onForeground();

                        // The data must be an Integer here; it becomes the current id.
                        currentResId = (Integer) tempParam.getData();
                    }

                }
                else
                {
                    // With nothing stored, shows component 1390 and expects the current component
                    // to be a NewsGroup.
                    setComponentDisplay(1390);
                    NewsGroup newsGroup = (NewsGroup) curComponent;
                    newsGroup.goBackFromScreenChange();
                }

            } else if (tempParam.getBroadcastType() == DataRequest.TYPE_NAMED_VALUE) {
                // A NewsGroup handles named values itself. Otherwise the stack is dropped and the
                // base class switches by the item's id before the item is restored.
                if (curComponent instanceof NewsGroup) {
                    curComponent.parseRuntimeParam(param);
                } else {
                    backStack.clear();
                    NamedValue2 item = (NamedValue2) tempParam.getData();

                    tempParam.setData(Integer.valueOf(item.getId()));
                    super.parseRuntimeParam(param);
                    tempParam.setData(item);
                    curComponent.parseRuntimeParam(param);
                }
            }
        }
    }

    /**
     * Forwards to the base class and then to the current component, which must be non-null.
     */
    @Override
    public void screenChange()
    {
        super.screenChange();
        curComponent .screenChange();
    }
}
