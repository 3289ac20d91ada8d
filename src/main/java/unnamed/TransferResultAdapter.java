/*
 * List adapter over the item array that WeiTuoTransferResult.getItems returns for the result
 * component. The array is read again on every call, so the adapter follows whatever array the
 * component currently holds, and a null array counts as zero rows. getView reuses a recycled view
 * or inflates the item layout. It then passes the row's item to setModel when the view is a
 * WeiTuoTransferResultItemView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoTransferResult;
import com.evtanix.duliweituo.android.weituo.component.WeiTuoTransferResultItemView;

public class TransferResultAdapter extends BaseAdapter
{
	final WeiTuoTransferResult result;
	private TransferResultAdapter(WeiTuoTransferResult popSource)
	{
		super();
		result = popSource;
	}

	// Used by the owning component; the second argument is not used.
	public TransferResultAdapter(WeiTuoTransferResult popSource,TransferResultAdapter unused)
	{
		this(popSource);
	}

	public int getCount()
	{
		return WeiTuoTransferResult.getItems(result)!=null? WeiTuoTransferResult.getItems(result).length : 0;
	}

	public Object getItem(int i)
	{
		return null;
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i,View v,ViewGroup parent)
	{
		if(v==null)
			v=LayoutInflater.from(result.getContext()).inflate(LayoutRes.transferResultItem,null);
		if(v instanceof WeiTuoTransferResultItemView)
			((WeiTuoTransferResultItemView)v).setModel(WeiTuoTransferResult.getItems(result)[i]);
		return v;
	}
}
