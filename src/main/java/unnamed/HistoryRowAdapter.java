/*
 * List adapter for history rows that reads two parallel tables from the query component:
 * getStringValues gives each row's cell texts and getIntValues each cell's text colour. The row
 * count is the length of the string table. Every row fills eight columns, indices 0 to 7, so each
 * row in both tables needs at least eight entries, and the colour table needs at least as many
 * rows as the string table. getItem returns null and getItemId returns 0, so row data cannot be
 * looked up through the adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.WeituoHistoryQuery;

public class HistoryRowAdapter extends BaseAdapter
{
	final WeituoHistoryQuery query;
	public HistoryRowAdapter(WeituoHistoryQuery popSource){query=popSource;}
	private void setRowText(TextView popSource,String popSource_1,int popSource_2)
	{
		// If findViewById finds no view for a column id, it returns null and that column is
		// skipped.
		if(popSource!=null)
		{
			popSource.setText(popSource_1);
			popSource.setTextColor(popSource_2);
		}
	}

	@Override
	public int getCount()
	{
		return WeituoHistoryQuery.getStringValues(query).length;
	}

	@Override
	public Object getItem(int i)
	{
		return null;
	}

	@Override
	public long getItemId(int i)
	{
		return 0L;
	}

	@Override
	public View getView(int i,View v,ViewGroup parent)
	{
		// A recycled row view is reused; the row layout is inflated only when none is passed in.
		if(v==null)
			v=LayoutInflater.from(query.getContext()).inflate(LayoutRes.historyQueryRow,null);
		setRowText((TextView)v.findViewById(ResourceId.historyColumn0),WeituoHistoryQuery.getStringValues(query)[i][0],WeituoHistoryQuery.getIntValues(query)[i][0]);
		setRowText((TextView)v.findViewById(ResourceId.historyColumn1),WeituoHistoryQuery.getStringValues(query)[i][1],WeituoHistoryQuery.getIntValues(query)[i][1]);
		setRowText((TextView)v.findViewById(ResourceId.historyColumn2),WeituoHistoryQuery.getStringValues(query)[i][2],WeituoHistoryQuery.getIntValues(query)[i][2]);
		setRowText((TextView)v.findViewById(ResourceId.historyColumn3),WeituoHistoryQuery.getStringValues(query)[i][3],WeituoHistoryQuery.getIntValues(query)[i][3]);
		setRowText((TextView)v.findViewById(ResourceId.historyColumn4),WeituoHistoryQuery.getStringValues(query)[i][4],WeituoHistoryQuery.getIntValues(query)[i][4]);
		setRowText((TextView)v.findViewById(ResourceId.historyColumn5),WeituoHistoryQuery.getStringValues(query)[i][5],WeituoHistoryQuery.getIntValues(query)[i][5]);
		setRowText((TextView)v.findViewById(ResourceId.historyColumn6),WeituoHistoryQuery.getStringValues(query)[i][6],WeituoHistoryQuery.getIntValues(query)[i][6]);
		setRowText((TextView)v.findViewById(ResourceId.historyColumn7),WeituoHistoryQuery.getStringValues(query)[i][7],WeituoHistoryQuery.getIntValues(query)[i][7]);
		return v;
	}
}
