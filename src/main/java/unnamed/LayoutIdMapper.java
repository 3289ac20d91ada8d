/*
 * Maps node ids to layout resource ids and inflates those layouts. getLayoutId scans the static
 * table in order and returns the first matching layout, or 0 when the id is absent;
 * UIControllerFactory then creates no controller. inflateLayout inflates with the current
 * activity's inflater and no parent view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

public class LayoutIdMapper {
	/**
	 * Each row is {node id, layout id}. Several node ids share one layout: 1000 and 1005 share
	 * one, and 1011, 1020 and 1024 share another.
	 */
	private static final int layoutMap[][];
	static {
		layoutMap = (new int[][] {
			{
				1, R.layout.frame_hangqing
			}, {
				2, R.layout.frame_zixun
			}, {
				3, R.layout.page_selfstock_setting
			}, {
				1000, R.layout.component_column_dragable_list
			}, {
				1001, R.layout.component_ggprice_headline
			}, {
				1003, R.layout.page_company_news
			}, {
				1004, R.layout.page_f10_webview
			}, {
				1005, R.layout.component_column_dragable_list
			}, {
				1006, R.layout.page_webview_list
			}, {
				1007, R.layout.page_about
			}, {
				1008, R.layout.page_weituo_history
			}, {
				1009, R.layout.page_buy_stock
			}, {
				1010, R.layout.page_sell_stock
			}, {
				1011, R.layout.page_login
			}, {
				1012, R.layout.page_register
			}, {
				1013, R.layout.page_revise_password
			}, {
				1014, R.layout.page_revise_communication_password
			}, {
				1015, R.layout.component_ggpricecaiwu_headline
			}, {
				1016, R.layout.page_add_sales
			}, {
				1017, R.layout.page_choose_sale_area
			}, {
				1018, R.layout.page_choose_sale_yyb
			}, {
				1019, R.layout.page_sales_setting
			}, {
				1020, R.layout.page_login
			}, {
				1021, R.layout.page_weituo_login
			}, {
				1022, R.layout.page_curday_weituo
			}, {
				1023, R.layout.page_weituo_host
			}, {
				1024, R.layout.page_login
			}, {
				1025, R.layout.component_news_group
			}, {
				1026, R.layout.page_clumnwebview_list
			}, {
				1027, R.layout.page_weituo_host
			}, {
				1028, R.layout.page_curday_weituo
			}, {
				1029, R.layout.page_weituo_host
			}, {
				1030, R.layout.page_market_order
			}, {
				1031, R.layout.page_bankuaigegu_order
			}, {
				1032, R.layout.pagequeue_gg_price
			}, {
				1033, R.layout.component_gegu_cawu
			}, {
				1034, R.layout.page_zixun_table_landscape
			}, {
				1035, R.layout.page_guzhi_table_landscape
			}, {
				1036, R.layout.page_market_table_landscape
			}, {
				1037, R.layout.page_bankuai_table_landscape
			}, {
				1038, R.layout.page_bankuaigegu_table_landscape
			}, {
				1039, R.layout.page_souniu
			}, {
				1040, R.layout.component_ggpricecaiwu_headline
			}, {
				1041, R.layout.component_guzhi_detail_price
			}, {
				1042, R.layout.page_buy_confirm
			}, {
				1043, R.layout.page_sell_confirm
			}, {
				1044, R.layout.page_dangri_chengjiao
			}, {
				1045, R.layout.page_weituo_chicang
			}, {
				1046, R.layout.page_fenshi_h
			}, {
				1047, R.layout.page_kline_h
			}, {
				1048, R.layout.page_simple_industry
			}, {
				1049, R.layout.page_simple_five
			}, {
				1050, R.layout.gegu_jiandetail
			}, {
				1051, R.layout.page_weituo_chedan
			}, {
				1052, R.layout.page_weituo_chedan_confirm
			}, {
				1053, R.layout.page_simple_five
			}, {
				1054, R.layout.gegu_jiandetail
			}, {
				1055, R.layout.page_weituo_chedan
			}, {
				1056, R.layout.pagenavi_weituo_bank_transfer
			}, {
				1057, R.layout.page_login_qs_new
			}
		});

	}

	public static int getLayoutId(int nodeId) {
		return findLayoutId(nodeId);
	}

	public static View inflateLayout(int layoutId) {
		// Uses whichever activity AppGateway reports at the time of the call.
		LayoutInflater inflater = AppGateway.getCurrentActivity().getLayoutInflater();
		Logger2.log("AM_Speed", "LayoutInflaterFactoryinflateViewFromResource mid 1");
		// With a null root the returned view has no parent, and the layout's root layout
		// parameters are not applied until a caller attaches it.
		return inflater.inflate(layoutId, null);
	}

	private static int findLayoutId(int nodeId) {
		int result = 0;
		// Linear scan over the sixty rows. For node 1027 it stops at the row {1027,
		// page_weituo_host} and returns that layout.
		for (int i = 0; i < layoutMap.length; i++) {
			if (nodeId == layoutMap[i][0]) {
				result = layoutMap[i][1];
				break;
			}
		}

		// Stays 0 for unmapped ids such as 1002, which has no row in the table.
		return result;
	}
}
