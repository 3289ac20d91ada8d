/*
 * Shows a list of entries loaded from the server, with a SalesEdit text field wired to the list,
 * and reacts when one is tapped. request waits 400 ms, registers this view and sends a request;
 * receive turns each TableResponse row into a ColumnItem, with the title from column 34329 and the
 * icon and link from 34328, then posts SalesListUpdater to redraw. A tap stores the item's link in
 * a static field, hides the keyboard and sends a ValueMessage. The static accessors let other code
 * reach the private views and items.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.SalesListUpdater;
import unnamed.SalesListAdapter;
import unnamed.PageLifecycle;
import unnamed.ColumnItem;
import unnamed.PacketInfo;
import unnamed.TableResponse;

public class AndroidAddSales extends RelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PacketReceiver, PageLifecycle
{

	// 销售区域数据索引
	private static final int[] saleAreaIds = new int[] { 34329, 34328 };
	/**
	 * One item per row of the last TableResponse, replaced as a whole on each receive and null
	 * until the first one arrives.
	 */
	private ColumnItem[] salesItems;
	private SalesEdit edit;
	private SalesList list;
	private Button backBtn;
	private TextView hint;
	private TextView count;
	// 最近一次选择的券商名称
	private static String lastQSName;
	/**
	 * Stays -1 until getInstanceid succeeds in registering.
	 */
	private int instanceId = -1;

	public AndroidAddSales(Context context)
	{
		super(context);
	}

	public AndroidAddSales(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 初始化方法
	 */
	private void initViews()
	{
		count = (TextView) findViewById(R.id.sales_count);
		edit = (SalesEdit) findViewById(R.id.salse_serch);
		list = (SalesList) findViewById(R.id.sales_list);
		hint = (TextView) findViewById(R.id.sales_hint);
		// The hint starts visible with the waiting text until data arrives.
		hint.setVisibility(View.VISIBLE);
		hint.setText(getResources().getString(R.string.wait));
		backBtn = (Button) findViewById(R.id.sales_button_back);
		backBtn.setOnClickListener(this);
		SalesListAdapter adapter = new SalesListAdapter(this);
		list.init(adapter);
		list.setFocusable(true);
		list.setOnItemClickListener(this);
		// The list is set as the edit field's listener, so the list is told about the field's
		// input.
		edit.setListener(list);
		findViewById(R.id.title);
	}

	/**
	 * 获得AndroidAddSales中的SalesList对象
	 */
	public static SalesList getSalesList(AndroidAddSales sales)
	{
		return sales.list;
	}

	/**
	 * 获得AndroidAddSales中的数据项数组
	 */
	public static ColumnItem[] getSalesItems(AndroidAddSales sales)
	{
		return sales.salesItems;
	}

	/**
	 * 获得AndroidAddSales中的提示文本控件
	 */
	public static TextView getHintView(AndroidAddSales sales)
	{
		return sales.hint;
	}

	/**
	 * 获得AndroidAddSales中的数量文本控件
	 */
	public static TextView getCountView(AndroidAddSales sales)
	{
		return sales.count;
	}

	public static String getLastQSName()
	{
		return lastQSName;
	}

	public int OnNotifyProcess(String msg)
	{
		return 0;
	}

	/**
	 * 隐藏当前输入法
	 */
	public void dismissDropDown()
	{
		// 收回输入法
		InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mInputMethodManager != null)
		{
			mInputMethodManager.hideSoftInputFromWindow(getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 注册事件模型
	 * 
	 * @return 注册标识
	 */
	public int getInstanceid()
	{
		// Registers anew on every call; if registration throws, the earlier id, -1 at first, is
		// returned.
		try
		{
			// 注册事件模型
			instanceId = ClientRegistry.register(this);
		}
		catch (RegistryException exception)
		{
			exception.printStackTrace();
		}
		return instanceId;
	}

	/**
	 * 点击事件
	 */
	public void onClick(View view)
	{
		if (view.getId() == R.id.sales_button_back)
		{
			// 发送"退屏"请求数据
			AppGateway.sendControl(new ClearStateMessage(1, null));
			// Both messages are sent, the clear message first.
			AppGateway.sendRequestPacket(new ValueMessage(1, 2602));
		}
	}

	/**
	 * 点击列表中item时触发
	 */
	public void onItemClick(AdapterView adapterView, View view, int i, long l)
	{
		// Only taps on SalesItem rows act; any other row view is ignored.
		if (view instanceof SalesItem)
		{
			// 清空地区名称
			ChooseSaleArea.setLastQSAreaName(null);
			edit.setText("");
			// 获得焦点
			list.requestFocus();
			// 请求营业部列表数据
			lastQSName = ((SalesItem) view).getModel().getLinkUrl();
			ValueMessage rp = new ValueMessage(0,
					2013);
			// 隐藏输入法
			dismissDropDown();
			AppGateway.sendRequestPacket(rp);
		}
	}

	/**
	 * view加载布局信息时回调
	 */
	public void onPageFinishInflate()
	{
		initViews();
	}

	/**
	 * 销售区域数据到达回调
	 * 
	 * @param struct
	 */
	public void receive(PacketInfo struct)
	{
		if (struct instanceof TableResponse)
		{
			// 数据更新
			TableResponse frame = (TableResponse) struct;
			int rows = frame.getRowCount();
			String[][] columnValues = new String[rows][saleAreaIds.length];
			salesItems = new ColumnItem[rows];
			for (int i = 0; i < rows; i++)
			{
				salesItems[i] = new ColumnItem();
			}

			for (int i = 0; i < saleAreaIds.length; i++)
			{
				int columnId = saleAreaIds[i];
				int index = frame.getColumnIndex(columnId);
				// The id is first mapped to a column position with getColumnIndex, and the column
				// is then fetched by that position.
				String[] column = frame.getColumn(index);
				if (column != null)
				{
					for (int j = 0; j < rows; j++)
					{
						// Null and empty values become "--"; a missing column leaves those item
						// fields unset.
						if (column[j] == null || column[j].equals(""))
						{
							column[j] = "--";
						}
						columnValues[j][i] = column[j];
						switch (columnId)
						{
						case 34329:
							salesItems[j].setTitle(column[j]);
							break;
						case 34328:
							salesItems[j].setIconUrl(column[j]);
							salesItems[j].setLinkUrl(column[j]);
							break;
						}
						// Sort is the row index, so the list keeps the response's row order; it is
						// set once per column pass, each time with the same value.
						salesItems[j].setSort(j);
					}

				}
			}
			// View.post queues the update on the UI thread, so the list views are changed there
			// and not in this callback.
			post(new SalesListUpdater(this));
		}
	}

	/**
	 * 销售区域数据请求
	 */
	public void request()
	{
		// Blocks whichever thread calls request for the whole 400 ms.
		try
		{
			// 延迟400毫秒后发送区域数据请求
			Thread.sleep(400);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		// getInstanceid runs here, so registering this view happens as part of sending the
		// request.
		AppGateway.sendRequestBasic(2012, 1019, getInstanceid(), "");
		
	}

	public void screenChange()
	{

	}

	public void lock()
	{

	}

	public void unlock()
	{

	}

	public void onActivity()
	{

	}

	public void onBackground()
	{

	}

	public void onForeground()
	{

	}

	public void onRemove()
	{

	}

	public void parseRuntimeParam(Payload param)
	{

	}

}
