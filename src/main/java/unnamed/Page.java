/*
 * Drives a page's widgets from its view tree. On construction it collects each PageLifecycle view
 * under the container into an ordered list and sends them the first-inflate event; afterwards
 * onStateChanged, onNetworkMessage and onDataChanged fan each event out over that list in order.
 * The mode switches also reconnect through AppGateway and decide whether push is enabled, using
 * the requestInBackground flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Page
    extends BaseController
{
    protected KeyValuePair pageData;
    private final String name = "Page";
    
    private Vector widgets;//收集控件
    
    /**
     * False until switchToModeThree has run once; switchToModeFour sets it back to false.
     */
    private boolean requestInBackground;
    
    public Page(PageNode node, ViewGroup container)
    {
        super(node, container);
        widgets = new Vector();
        requestInBackground = false;
        // Widgets must be collected before the first-inflate event, or it would reach no one.
        initWidgets();
        onStateChanged(7);//初始化
    }
    
    /**
     * Depth-first; a PageLifecycle view is added without searching its own children, and if the
     * root itself is one, only the root is added.
     */
    private void collectWidgets(ViewGroup vg)
    {
    	if(vg instanceof PageLifecycle){
    		widgets.add((PageLifecycle)vg);
    	}else{
    		int count = vg.getChildCount();
            for (int i = 0; i < count; i++)
            {
                View v = vg.getChildAt(i);
                if (v instanceof PageLifecycle)
                {
                    PageLifecycle ec = (PageLifecycle) v;
                    widgets.add(ec);
                } else if (v instanceof ViewGroup)
                {
                    collectWidgets((ViewGroup) v);
                }
            }
    	}
    }
    
    /**
     * Linear search; a null id array never matches.
     */
    private boolean containsId(int componentId, int[] ids)
    {
        boolean b = false;
        if (ids != null)
        {
            int length = ids.length;
            int i = 0;
            while (i < length) 
            {
                int id = ids[i];
                if (componentId == id)
                {
                    b = true;
                    break;
                }
                i++;
            }
        }
        return b;
    }

    /**
     * Each widget gets one call per event: 9, 10, 7, 2, 1, 3, 4 and 5 map to the calls below, 6
     * makes only PacketReceiver widgets request, and any other value does nothing.
     */
    @Override
    public void onStateChanged(int state)
    {
        int count = widgets.size();
        for (int i = 0; i < count; i++)
        {
            PageLifecycle ec = (PageLifecycle) widgets.elementAt(i);
            switch (state)
            {
            case 9:
                ec.onActivity();
                break;
            case 10:
                ec.screenChange();
                break;
            case 7: // 第一次初始化
                ec.onPageFinishInflate();
                break;
            case 2:
                ec.onForeground();
                break;
            case 1:
                ec.onBackground();
                break;
            case 3:
                ec.onRemove();
                break;
            case 4:
            	ec.lock();
            	break;
            case 5:
            	ec.unlock();
            	break;
            }
            
            if(state == 6){
            	if(ec instanceof PacketReceiver){
            		Logger2.error("AM_Speed", "Page dispatchEvent() NetWorkClinet.request()"); 
            		((PacketReceiver)ec).request();
            	}
            }
        }
    }

    @Override
    public void onNetworkMessage(DataRequest packet)
    {
        // A null id list means the packet goes to every widget; otherwise only ResIdProvider
        // widgets whose id is listed get it, and all other widgets are skipped.
        int ids[] = packet.getIds();
        boolean dispathAll = ids == null;
        Vector vec = widgets;
        for (Iterator i = vec.iterator(); i.hasNext();)
        {
            PageLifecycle ec = (PageLifecycle) i.next();
            if (dispathAll)
            {
                ec.parseRuntimeParam(packet);
            } else 
            if ((ec instanceof ResIdProvider) && containsId(((ResIdProvider) ec).getResId(), ids))
            {
                ec.parseRuntimeParam(packet);
            }
        }
    }

    @Override
    public void onDataChanged(Payload param)
    {
        int type = param.getType();
        // Only types 1 and 25 replace pageData, but every widget receives every payload.
        if (type == 1 || type == 25)
        {
        	Object obj = param.getData();
            pageData = (KeyValuePair) obj;
        }
        Vector vec = widgets;
        for (Iterator i = vec.iterator(); i.hasNext();)
        {
            PageLifecycle ec = (PageLifecycle) i.next();
            ec.parseRuntimeParam(param);
        }
    }

    @Override
    public void switchToModeFour()
    {
        super.switchToModeFour();
        // A fixed-layout page disconnects first, so the reconnect starts fresh; other pages only
        // reconnect.
        if (controlData.isFixedLayout())
        {
            AppGateway.disconnect();
        }
        AppGateway.reconnect();
        requestInBackground = false;
    }

 
    @Override
    public void switchToModeTwo()
    {
        super.switchToModeTwo();
        if (controlData.isFixedLayout())
        {
            AppGateway.disconnect();
        }
        AppGateway.reconnect();
    }

    @Override
    public void switchToModeThree()
    {
        super.switchToModeThree();
        // PacketReceiver widgets send their requests before push is set.
        onStateChanged(6);
        Logger2.error("AM_Speed", "Page onForeground() on Midd .......requestInBackground = " + requestInBackground);
        // Push is disabled on the first call after construction or switchToModeFour and enabled on
        // later calls, since the flag is set to true only after it is read.
        AppGateway.setPushEnabled(requestInBackground);
        requestInBackground = true;
    }

    /**
     * Rebuilds the list from the container, then moves the widget with resource id 1397 to the
     * front and the one with 1395 to the end, so they hear each event first and last. If several
     * widgets share one of those ids, all are removed and only the last one found is put back.
     */
    protected void initWidgets()
    {
        widgets.clear();
        collectWidgets(container);
        List l = new ArrayList();
        PageLifecycle tmpL2PageView = null;
        PageLifecycle tmpL2PushPageView = null;
        Vector v = widgets;
        for (Iterator i = v.iterator(); i.hasNext();) 
        {
            PageLifecycle pl = (PageLifecycle) i.next();
            if ((pl instanceof ResIdProvider))
            {
                ResIdProvider rip = (ResIdProvider) pl;
                int rid = rip.getResId();
                if (rid == 1395)
                {
                    l.add(pl);
                    tmpL2PageView = pl;
                }
                if (rid == 1397)
                {
                    l.add(pl);
                    tmpL2PushPageView = pl;
                }
            }
        }
        widgets.removeAll(l);
        if(tmpL2PushPageView != null){
        	widgets.add(0, tmpL2PushPageView);
        }
        if(tmpL2PageView != null){
        	widgets.add(tmpL2PageView);
        }
    }

    /**
     * 释放资源
     */
    public void destroy()
    {
        refresh();
        // PopupPage overrides this with an empty method, so destroying a popup page does not
        // reconnect.
        switchToModeFour();
        // After this, every dispatch method loops over an empty list.
        widgets.clear();
    }
}
