package tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.LittleEndianOutputStream;

/**
 * Writes the quotes app's page tables into an assets directory (default src/main/assets):
 * resource.dat, read by NodeManager.loadFromBuffer2 and NodeFactory.readNode, and
 * content_res.idx, read by NodeManager.loadContentRes2.
 *
 * resource.dat, little-endian, strings as a short character count and UTF-16LE characters
 * (LittleEndianInputStream.readUTF):
 *   UTF version; short colour count; that many int colours stored 0xBBGGRR; short node count;
 *   per node: int type flags; short id; int data id; short redirect id; short layout code;
 *   short left, top, width, bottom; UTF caption; UTF tag; short stack level; short extension
 *   length (> 0); byte item count; byte sub-layout.
 * content_res.idx: repeated {short array id, int offset, int length} into content_res.dat. No code
 * reads content_res.dat, so the index holds no entries.
 *
 * Run: javac -d /tmp/tools src/main/java/unnamed/LittleEndianOutputStream.java
 *        src/test/java/tools/ResourceTableWriter.java
 *      java -cp /tmp/tools tools.ResourceTableWriter src/main/assets
 */
public class ResourceTableWriter {

	/** Type flags: bits 0x3F00000 = 0 give a plain page (kind 2); 0x1D00000 a popup (kind 10). */
	static final int PAGE = 0;
	static final int POPUP = 0x1D00000;

	/**
	 * {id, layout code (LayoutIdMapper), stack level, type flags}, then the caption. Level 1 frames
	 * replace each other at the bottom of the stack (the top bar's tabs); level 2 pages open above
	 * them and level 3 above those. Component nodes (the ids the *ComponentNavi views show) never
	 * enter the stack and have level 0.
	 */
	static final Object[][] NODES = {
		// top bar: news, market (root), trade
		{ 2710, 2, 1, PAGE, "资讯" },
		{ 2238, 1, 1, PAGE, "行情" },
		{ 2602, 1021, 1, PAGE, "委托登录" },
		{ 2680, 1023, 1, PAGE, "委托" },
		// market pages and popups
		{ 2228, 3, 3, POPUP, "自选股设置" },
		{ 2280, 1030, 3, POPUP, "市场排序" },
		{ 2291, 1031, 3, POPUP, "板块排序" },
		// account and settings; the account pages are popups over the frame (their back buttons
		// post ClearStateMessage, which UiStackManager.init answers by closing the top popup)
		{ 2001, 1011, 2, POPUP, "登录" },
		{ 2622, 1057, 2, POPUP, "登录注册" },
		{ 2003, 1012, 2, POPUP, "注册" },
		{ 2010, 1007, 2, POPUP, "关于" },
		{ 2012, 1016, 2, PAGE, "添加营业部" },
		{ 2013, 1017, 2, PAGE, "选择地区" },
		{ 2014, 1018, 2, PAGE, "选择营业部" },
		{ 2015, 1019, 2, PAGE, "营业部设置" },
		// trading menu (WeituoHost) and the pages it opens; those whose back buttons post
		// ClearStateMessage are popups over the menu (2610 goes back by opening 2680)
		{ 2605, 1045, 2, POPUP, "持仓" },
		{ 2682, 1009, 2, POPUP, "买入" },
		{ 2604, 1010, 2, POPUP, "卖出" },
		{ 2617, 1042, 3, POPUP, "买入确认" },
		{ 2618, 1043, 3, POPUP, "卖出确认" },
		{ 2683, 1051, 2, POPUP, "撤单" },
		{ 2619, 1052, 3, POPUP, "撤单确认" },
		{ 2609, 1044, 2, POPUP, "当日成交" },
		{ 2610, 1022, 2, PAGE, "当日委托" },
		{ 2611, 1008, 2, POPUP, "历史成交" },
		{ 2621, 1056, 2, POPUP, "银证转账" },
		{ 2613, 1013, 2, POPUP, "修改交易密码" },
		{ 2614, 1014, 2, POPUP, "修改通讯密码" },
		// components: TableComponentNavi (1264 default), RightPriceComponentNavi (6802 default,
		// 1253 for an index), HQKLineComponentNavi (ToolBar tabs 1250, 1252 K line, 1711 F10, 1712
		// company news; 1384 a company-news article), ZiXunComponentNavi (1390; 1389 an article,
		// 1853 SouNiu from SouNiuSearch)
		{ 1264, 1034, 0, PAGE, "自选股" },
		{ 1265, 1000, 0, PAGE, "指数" },
		{ 1282, 1036, 0, PAGE, "大盘" },
		{ 1283, 1000, 0, PAGE, "板块" },
		{ 1290, 1038, 0, PAGE, "板块个股" },
		{ 6802, 1032, 0, PAGE, "个股报价" },
		{ 1253, 1041, 0, PAGE, "指数报价" },
		{ 1250, 1046, 0, PAGE, "分时" },
		{ 1252, 1047, 0, PAGE, "K线" },
		{ 1711, 1004, 0, PAGE, "F10" },
		{ 1712, 1003, 0, PAGE, "公司新闻" },
		{ 1384, 1006, 0, PAGE, "公司新闻内容" },
		{ 1390, 1025, 0, PAGE, "资讯列表" },
		{ 1389, 1026, 0, PAGE, "资讯内容" },
		{ 1853, 1039, 0, PAGE, "搜牛" },
	};

	/** Palette for AppGateway.getQuoteField, as ARGB: white, red (up), green (down), yellow, grey, blue, cyan, black. */
	static final int[] COLOURS = { 0xFFFFFF, 0xFF0000, 0x00FF00, 0xFFFF00, 0x808080, 0x0000FF, 0x00FFFF, 0x000000 };

	public static void main(String[] args) throws IOException {
		File dir = new File(args.length > 0 ? args[0] : "src/main/assets");
		dir.mkdirs();
		write(new File(dir, "resource.dat"), resourceTable());
		// An empty file is an index with no entries.
		write(new File(dir, "content_res.idx"), new byte[0]);
	}

	static byte[] resourceTable() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(bytes);
		// The header is the version, then the colour count and colours, then the node count.
		writeString(out, "1.0");
		out.writeShort(COLOURS.length);
		// Colours are stored with red and blue swapped: red 0xFF0000 is written as 0x0000FF, and
		// grey 0x808080 stays the same.
		for (int rgb : COLOURS) {
			// NodeManager.getColor2 swaps red and blue back
			out.writeInt(((rgb & 0xFF) << 16) | (rgb & 0xFF00) | ((rgb >> 16) & 0xFF));
		}
		out.writeShort(NODES.length);
		// Each node takes 32 bytes plus two per character of caption and tag: 2710 "资讯" with tag
		// "2710" is 32 + 4 + 8 = 44.
		for (Object[] node : NODES) {
			int id = (Integer) node[0];
			out.writeInt((Integer) node[3]);
			// The id goes out as a short and again as an int data id; every id here is below
			// 32767, so both hold the same value.
			out.writeShort(id);
			out.writeInt(id);                   // data id
			out.writeShort(0);                  // redirect id: none
			out.writeShort((Integer) node[1]);  // layout code
			out.writeShort(0);                  // left
			out.writeShort(0);                  // top
			out.writeShort(0);                  // width
			out.writeShort(0);                  // bottom
			writeString(out, (String) node[4]);
			// The tag is the id in decimal, e.g. "2710".
			writeString(out, String.valueOf(id));
			out.writeShort((Integer) node[2]);  // stack level
			out.writeShort(2);                  // extension: the two bytes below
			out.writeByte(0);                   // items
			out.writeByte(0);                   // sub-layout
		}
		out.close();
		return bytes.toByteArray();
	}

	static void writeString(LittleEndianOutputStream out, String s) throws IOException {
		// The count is in UTF-16 units, matching writeChars' two bytes per unit; "1.0" takes 2 + 6
		// = 8 bytes.
		out.writeShort(s.length());
		out.writeChars(s);
	}

	static void write(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		System.out.println(file + ": " + data.length + " bytes");
	}
}
