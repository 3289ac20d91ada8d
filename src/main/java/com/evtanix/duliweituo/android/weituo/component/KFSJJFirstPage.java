/*
 * Builds a fund menu list from a loaded configuration table, falling back to resource arrays, and
 * routes taps to other pages by posting messages. initFundList runs once after inflation. It pairs
 * names from the table's first row with integer codes from its second, wraps each pair in a
 * FundMenuItem and hands the items to FundMenuAdapter. onItemClick posts a ValueMessage carrying
 * the tapped item's code, and code 0 posts nothing.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayRes;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.FundMenuAdapter;
import unnamed.FundMenuItem;
import unnamed.IdRes;
import unnamed.Payload;
import unnamed.QsConfigLoader;
import unnamed.RequestSender;
import unnamed.ValueMessage;

/**
 * 开放式基金首页
 */
public class KFSJJFirstPage  extends LinearLayout
        implements View.OnClickListener, AdapterView.OnItemClickListener,PageLifecycle
{
	
	/**
	 * Codes kept in step with fundNames. initFundList reads both arrays up to fundNames.length.
	 */
	private int[] fundTypeCodes;

	private String[] fundNames;

    private Button backButton;// 返回按钮

    private ListView productList;

    private FundMenuAdapter productAdapter;
	
	public KFSJJFirstPage(Context context)
	{
		super(context);
	}
	
	

	public KFSJJFirstPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

    private void initFundList()
    {
        backButton = (Button) findViewById(IdRes.back_button);
        backButton.setOnClickListener(this);

        productList = (ListView) findViewById(IdRes.fund_list);
        productList.setOnItemClickListener(this);

        final Resources res = getContext().getResources();

        List<String> fundNamesList = new ArrayList<String>();
        QsConfigLoader config=QsConfigLoader.getInstance();
        config.loadChannelRzrqFile("weituo_kfsjj.xml");
        List<List<String>> fundList = config.getKfsjjTable();
        // When the configuration table has rows, row 0 supplies the names and row 1 the codes,
        // parsed as integers. A non-numeric code throws NumberFormatException. An empty table
        // falls back to the resource arrays.
        if (fundList.size() > 0)
        {
            fundNames = new String[fundList.get(0).size()];
            fundList.get(0).toArray(fundNames);
            int size = fundList.get(1).size();
            fundTypeCodes = new int[size];
            for (int i = 0; i < size; i++) {
                fundTypeCodes[i] = Integer.valueOf(fundList.get(1).get(i));
            }
        } else {
        fundNames = res.getStringArray(ArrayRes.fund_menu_names);
        fundTypeCodes = res.getIntArray(ArrayRes.fund_menu_codes);
        }

        // The item count follows the names, so a codes array shorter than the names array throws
        // ArrayIndexOutOfBoundsException.
        FundMenuItem[] funds = new FundMenuItem[fundNames.length];
        for (int i = 0; i < funds.length; i++)
		{
			funds[i] = new FundMenuItem(this, fundNames[i],fundTypeCodes[i]);
		}

        productAdapter = new FundMenuAdapter(this, null);
        productAdapter.setItems(funds);
        productList.setAdapter(productAdapter);
    }

	public int OnNotifyProcess(String notify)
	{
		return 0;
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void onActivity()
	{
	}

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onClick(View v)
	{
        if (v.getId() == IdRes.back_button)
		{
            RequestSender.post(new ClearStateMessage(1));
            return;
        }
    }

    @Override
    public void onForeground()
    {
    }

    /**
     * 选中列表信息更改跳转页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        FundMenuItem fundType = (FundMenuItem) productAdapter
                .getItem(position);
        ValueMessage message = new ValueMessage(0,fundType.code);
        if(fundType.code!=0)
        {
            if(fundType.code==2642||fundType.code==2643)
            {
                DefaultParam defaultParam = new DefaultParam(5, fundType.code);
                message.setPageId(2642);
                message.setParam(defaultParam);
            }
            RequestSender.post(message);
        }
    }

    @Override
    public void onPageFinishInflate()
    {
        initFundList();
    }

    @Override
    public void onRemove()
    {
    }

    @Override
    public void parseRuntimeParam(Payload param)
    {
    }

    @Override
    public void unlock()
    {
    }

}
