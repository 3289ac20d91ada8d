/*
 * Lets the user review, reorder and delete the SelfcodeItem entries of a list and sends the
 * resulting list back through AppGateway. request registers this view with ClientRegistry and asks
 * for the list; receive turns each TableResponse row into a SelfcodeItem in items and posts
 * SelfcodeRefreshTask to redraw. A drag and drop in the TouchInterceptor reorders the adapter and
 * sets modified, and the delete button removes the checked rows. Both paths end in
 * requestDeleteSelfStock, which rebuilds the request from the adapter's current order, followed by
 * notifyServerDeleted. onPageFinishInflate must run before any click or drop, since it creates the
 * adapter and binds the buttons.
 */
package com.evtanix.plat.android.gpad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.TouchInterceptor;

import java.util.ArrayList;

import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.DataRequest;
import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.SelfcodeRefreshTask;
import unnamed.SelfcodeAdapter;
import unnamed.SelfcodeItem;
import unnamed.PageLifecycle;
import unnamed.DragListener;
import unnamed.DropListener;
import unnamed.RemoveListener;
import unnamed.PacketInfo;
import unnamed.TableResponse;

public class SelfcodeSetting extends RelativeLayout implements
		View.OnClickListener, PacketReceiver, PageLifecycle, DragListener,
		DropListener, RemoveListener
{

	private static final String TAG_LOG = "SelfcodeSetting";
	/**
	 * 数据列索引数组
	 */
	private static final int[] columnIds = new int[] { 55, 4 };

	/**
	 * 本地注册标识
	 */
	private int instanceId = -1;

	/**
	 * 自选股列表控件
	 */
	private TouchInterceptor touchInterceptor;

	/**
	 * 自选股数据项列表
	 */
	private ArrayList items = new ArrayList();

	/**
	 * True once a drop has reordered the list; the back button then sends the new order and resets
	 * it to false.
	 */
	private boolean modified = false;

	/**
	 * 删除按钮
	 */
	private Button deleteButton;

	/**
	 * 返回按钮
	 */
	private Button backButton;

	/**
	 * 自选股列表适配器
	 */
	private SelfcodeAdapter adapter;

	/**
	 * Created with no looper argument, so it posts to the looper of the thread that constructed
	 * this view; receive uses it to hand the refresh over to that thread.
	 */
	private Handler handler = new Handler();

	public SelfcodeSetting(Context context)
	{
		super(context);
	}

	public SelfcodeSetting(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SelfcodeSetting(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * 请求自选股数据
	 */
	public void request()
	{
		Log.i(TAG_LOG, "request");

		// 注册事件模型
		registerInstance();
		// 发送数据请求
		String requestText = "\r\npageList=1254\r\nreqPage=1254\r\nreqPageCount=1";
		// Uses the id just set by registerInstance; if registration failed, instanceId keeps its
		// earlier value, -1 on first use.
		AppGateway.sendRequestBasic(2228, 1254, instanceId, requestText);
	}

	/**
	 * 处理删除和返回按钮的点击事件
	 */
	public void onClick(View view)
	{
		if (view == deleteButton)
		{
			boolean isSelected = false;

			// 获得所有被选中的项的索引和状态,判断这些项是否被选中,如果被选中,
			// 就从适配器中删除该项,并修改标记isSelected=true
			SparseBooleanArray sba = touchInterceptor.getCheckedItemPositions();
			// Walks keys from the highest position down, so removing a row never shifts rows still
			// to be handled; e.g. with rows 1 and 3 checked, 3 goes first and row 1 is still at
			// index 1.
			for (int i = sba.size() - 1; i >= 0; --i)
			{
				int keyAt = sba.keyAt(i);
				// The array may hold false entries, so the value is tested and not just the key.
				if (sba.get(keyAt))
				{
					// 删除该自选股
					AppGateway.removeValue(((SelfcodeItem) adapter.getItem(keyAt))
							.getSummary());
					adapter.removeItem(keyAt);
					isSelected = true;
				}
			}
			// 使列表中任何项都不被选中
			touchInterceptor.clearChoices();

			// 提示信息
			if (isSelected)
			{
				// 删除选中项后,重新拼装自选股请求字符串,并发送删除自选股请求
				requestDeleteSelfStock();
				// 通知服务器自选股已更改
				notifyServerDeleted();
			}
			else
			{
				// No entries at all means nothing was ever checked; entries that are all false
				// lead to the second message.
				if (sba.size() == 0)
				{
					this.showToast((String) getContext().getString(
							R.string.selfstock_del_note));
				}
				else
				{
					this.showToast((String) getContext().getString(
							R.string.selfstock_del_note_empty));
				}
			}
		}
		else if (view == backButton)
		{
			if (modified)
			{
				// 列表顺序改变后,重新拼装自选股请求字符串并发送
				requestDeleteSelfStock();
				modified = false;
				// 通知服务器自选股已更改
				notifyServerDeleted();
			}
			// 发送"退屏"请求数据
			AppGateway.sendControl(new ClearStateMessage(1, null));
		}
	}

	public void onActivity()
	{

	}

	public void onBackground()
	{
	}

	/**
	 * 内部初始化,并设置控件的各种事件监听
	 */
	public void onPageFinishInflate()
	{
		// The list setup runs only if the layout holds this view, while the two buttons are looked
		// up and bound without such a check.
		touchInterceptor = (TouchInterceptor) findViewById(R.id.touchInterceptor);
		if (touchInterceptor != null)
		{
			adapter = new SelfcodeAdapter(this);
			touchInterceptor.setAdapter(adapter);
			touchInterceptor.setDropListener(this);
			touchInterceptor.setDragListener(this);
			touchInterceptor.setRemoveListener(this);
			touchInterceptor.setItemsCanFocus(false);
			// Multiple choice mode is what lets onClick read several checked rows from
			// getCheckedItemPositions.
			touchInterceptor.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}

		deleteButton = (Button) findViewById(R.id.btn_selfcode_delete);
		deleteButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_selfcode_back);
		backButton.setOnClickListener(this);
	}

	/**
	 * Unregisters this view so no more packets are delivered to it, then drops the list and
	 * adapter references.
	 */
	public void onRemove()
	{
		// 注销事件模型
		ClientRegistry.unregisterClient(this);
		// 注销列表项数据
		if (items != null)
		{
			items = null;
		}
		// 注销数据适配器
		if (adapter != null)
		{
			adapter = null;
		}
	}

	/**
	 * @param param
	 *            Payload
	 */
	public void parseRuntimeParam(Payload param)
	{
	}

	/**
	 * 接收到数据回调函数
	 * 
	 * @param struct
	 *            PacketInfo
	 */
	public void receive(PacketInfo struct)
	{
		Log.i(TAG_LOG, "receive:struct" + struct);
		// A null packet or any type other than TableResponse is ignored and the list is left as it
		// was.
		if (struct == null || !(struct instanceof TableResponse))
		{
			return;
		}
		// 数据更新
		TableResponse frame = (TableResponse) struct;
		int rows = frame.getRowCount();
		// 每更新后将列表数据清空
		items.clear();
		for (int i = 0; i < rows; i++)
		{
			items.add(new SelfcodeItem(this));
		}

		StringBuffer sbKey = new StringBuffer();
		for (int i = 0; i < columnIds.length; i++)
		{
			int columnId = columnIds[i];
			String[] column = frame.getColumn(columnId);
			// A column absent from the response is skipped, leaving that field unset on every
			// item.
			if (column != null)
			{
				for (int j = 0; j < rows; j++)
				{
					// Null, empty and the literal text "null" are all shown as "--".
					if (column[j] == null || column[j].equals("")
							|| column[j].equals("null"))
					{
						column[j] = "--";
					}

					sbKey.setLength(0);
					switch (columnId)
					{
					case 55:
						((SelfcodeItem) items.get(j)).setName(column[j]);
						break;
					case 4:
						((SelfcodeItem) items.get(j)).setSummary(column[j]);
						break;
					default:
						break;
					}

				}

			}
		}
		Log.i(TAG_LOG, "receive -> length = " + items.size());
		// The refresh is posted rather than run here, so it runs on the handler's thread after
		// this callback returns.
		handler.post(new SelfcodeRefreshTask(this));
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

	public void onForeground()
	{
	}

	public int OnNotifyProcess(String msg)
	{
		return 0;
	}

	/**
	 * 列表项拖动结束后调用
	 */
	public void drop(int from, int to)
	{
		modified = true;
		// 移动列表项
		adapter.moveItem(from, to);
		// 刷新列表选择集合
		SparseBooleanArray sba = touchInterceptor.getCheckedItemPositions();
		// The check state of the dragged row moves to its new place, and the rows between from and
		// to shift by one, as they do in moveItem, so each check stays with its row.
		boolean fIsSelected = sba.get(from);
		// E.g. from=1, to=3: positions 1 and 2 take the states of 2 and 3, then position 3 takes
		// the old state of 1.
		if (from < to)
		{
			for (int i = from; i < to; i++)
			{
				sba.put(i, sba.get(i + 1));
			}
		}
		else
		{
			for (int i = from; i > to; i--)
			{
				sba.put(i, sba.get(i - 1));
			}
		}
		sba.put(to, fIsSelected);
	}

	/**
	 * 拖动列表项过程中调用,不做处理
	 */
	public void drag(int from, int to)
	{
	}

	/**
	 * 删除指定位置的列表项
	 */
	public void remove(int which)
	{
		// Removes the row from the adapter only; unlike the delete button it does not call
		// AppGateway.removeValue, set modified or send a request.
		adapter.removeItem(which);
	}

	/**
	 * 注册事件模型
	 * 
	 * @return boolean
	 */
	private boolean registerInstance()
	{
		// Returns true only when ClientRegistry.register succeeds; on RegistryException instanceId
		// is left unchanged.
		boolean ret = false;
		try
		{
			// 注册事件模型
			instanceId = ClientRegistry.register(this);
			ret = true;
		}
		catch (RegistryException exception)
		{
			exception.printStackTrace();
			Log.i(TAG_LOG, "QueueFullException" + instanceId);
		}
		return ret;
	}

	/**
	 * 列表数据适配器
	 */
	public static SelfcodeAdapter getAdapter(SelfcodeSetting setting)
	{
		// Static accessors expose the private adapter and items to any code that holds a
		// SelfcodeSetting.
		return setting.adapter;
	}

	/**
	 * 获取自选股数据项列表,供数据适配器使用
	 */
	public static ArrayList getItems(SelfcodeSetting setting)
	{
		return setting.items;
	}

	/**
	 * 取得重新组装后的字符串(将列表中此时的自选股组装后发送服务器)
	 */
	public String getReqStr()
	{
		// 组装自选股数据字符串
		StringBuffer sb = new StringBuffer();
		// 提取列表中数据
		SelfcodeAdapter adapter = getAdapter(this);

		// Reads the adapter, which moveItem and removeItem change, so the string follows the
		// current drag order and deletions.
		int count = adapter.getCount();
		if (count == 0)
		{
			// 如果没有数据,返回null
			return null;
		}
		else
		{
			for (int j = 0; j < count; j++)
			{
				SelfcodeItem item = (SelfcodeItem) adapter.getItem(j);

				// Each summary is followed by "|", so summaries A and B give "A|B|", trailing
				// separator included.
				sb.append(item.getSummary()).append("|");
			}
		}
		return sb.toString();
	}

	/**
	 * 通知服务器自选股已更改
	 */
	private void notifyServerDeleted()
	{
		// Sends a TableRequestMessage carrying a DataRequest for the single id 1399; called after
		// each delete or reorder has been sent.
		int[] ids = new int[1];
		ids[0] = 1399;
		DataRequest dr = new DataRequest(DataRequest.type, 26, null, ids);
		ValueMessage rm = new TableRequestMessage(1, dr);
		AppGateway.sendMessage(rm);
	}

	private void showToast(String str)
	{
		Toast toast = Toast.makeText(getContext(), str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return;
	}

	/**
	 * 发送删除自选股数据
	 */
	public void requestDeleteSelfStock()
	{
		// Registers again before each send, so the request carries a freshly obtained instanceId.
		registerInstance();
		String str = getReqStr();
		// An empty adapter makes getReqStr return null; it becomes "" so ctrlvalue_0 is sent empty
		// instead of as the text null.
		if (str == null)
		{
			str = "";
		}
		// 拼装自选股请求字符串
		String requestText = "\r\npageList=1254\r\nreqPage=1254\r\nreqPageCount=1\r\nctrlcount=1\r\nctrlvalue_0="
				+ str + "\r\nreqctrl=4555";

		Log.i(TAG_LOG, "requestDeleteSelfStock -> requestText = " + requestText);
		// 发送请求
		AppGateway.sendRequestPlain(2228, 1254, instanceId, requestText);
	}

}
