/*
 * List adapter for a menu of MenuItemData entries of two kinds: type 0 entries are group headers
 * and any other type is a selectable item. setItems copies the array into a new list and notifies
 * attached views. Headers are always freshly inflated with the host's context and are disabled
 * through isEnabled. Item rows use the stored context and reuse a recycled ListMenuItem when one
 * is passed in. Each row is tagged with its position as a string.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.android.view.ListMenuItem;
import com.evtanix.duliweituo.android.weituo.component.WeituoHost;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter
{
	final WeituoHost host;
	private ArrayList items;
	private Context context;
	public MenuAdapter(WeituoHost popSource,Context context)
	{
		items=new ArrayList();
		host= popSource;
		this.context = context;
	}

	public void setItems(MenuItemData[] mids)
	{
		// A null array keeps the current items and sends no change notification.
		if(mids!=null)
		{
			ArrayList l=new ArrayList();
			for(int i=0;i<mids.length;i++)
				l.add(mids[i]);
			items=l;
			notifyDataSetChanged();
		}
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int i)
	{
		return items.get(i);
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i,View v,ViewGroup parent)
	{
		MenuItemData menuItemData = (MenuItemData)items.get(i);
		View view;
		if(menuItemData.type ==0)
		{
			LinearLayout re=(LinearLayout)LayoutInflater.from(host.getContext()).inflate(LayoutRes.menuGroupHeader, null);
			view =re;
			((TextView)re.findViewById(ResourceId.menuGroupTitle)).setText(menuItemData.label);
			re.setTag((new StringBuilder()).append(i).toString());
		}
		else
		{
			LayoutInflater.from(context);
			ListMenuItem lmi;
			if(v==null)
				v= lmi=(ListMenuItem)LayoutInflater.from(context).inflate(LayoutRes.listMenuItem,null);
			else
			if(!(v instanceof ListMenuItem)){
				v= lmi=(ListMenuItem)LayoutInflater.from(context).inflate(LayoutRes.listMenuItem,null);
			}else
				lmi = (ListMenuItem) v;
			lmi.setTag((new StringBuilder()).append(i).toString());
			lmi.setValue((MenuItemData)items.get(i));
			view = v;
		}
		return view;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return((MenuItemData)items.get(position)).type !=0;
	}
}
