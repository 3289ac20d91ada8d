// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The quotes app's branch (sales department) choice: the brokers (AndroidAddSales, frame 2012
 * page 1019: 34329 name, 34328 the key the next pages send as qs_name), a broker's areas
 * (ChooseSaleArea, 2013/1020, qs_name: 34336), an area's branches (ChooseSaleYYB, 2014/1021,
 * qs_name and area_name: 34337), and the branches an account keeps (SalesSettingLayout,
 * 2015/1022: 34337; "index=4;1" with reqctrl 1402 removes rows). A branch picked on ChooseSaleYYB
 * (yyb_name) joins the account's list; the answer is a text, which the app shows on the trading
 * login page, whose branch spinner (TradeDesk, 36609) lists the account's branches.
 * Lists are kept by the quotes user the connection logged in as, for as long as the server runs.
 */
final class BranchDesk {
	static final int FRAME_BROKERS = 2012;
	static final int FRAME_AREAS = 2013;
	static final int FRAME_BRANCHES = 2014;
	static final int FRAME_KEPT = 2015;
	static final int[] PAGES = { 1019, 1020, 1021, 1022 };

	static final int ID_BROKER_NAME = 34329;
	static final int ID_BROKER_KEY = 34328;
	static final int ID_AREA = 34336;
	static final int ID_BRANCH = 34337;
	static final int REQ_REMOVE = 1402;

	/** The branches every account starts with. */
	static final String[] START = { "总部营业部", "北京营业部", "上海营业部" };

	/** broker key -> name, and the broker's areas -> branches. */
	private static final String[][] BROKERS = { { "QS01", "本公司" } };
	private final Map<String, Map<String, List<String>>> areas = new LinkedHashMap<>();
	private final Map<String, List<String>> kept = new LinkedHashMap<>();

	BranchDesk() {
		Map<String, List<String>> a = new LinkedHashMap<>();
		a.put("北京", List.of("北京金融大街营业部", "北京中关村营业部"));
		a.put("上海", List.of("上海浦东南路营业部", "上海淮海中路营业部"));
		a.put("深圳", List.of("深圳深南大道营业部"));
		areas.put("QS01", a);
	}

	static boolean serves(int frame) {
		return frame >= FRAME_BROKERS && frame <= FRAME_KEPT;
	}

	/** The branches of the session's user, one a line, as the trading login's spinner reads them. */
	synchronized String spinnerText(AuthDesk.Session session) {
		return String.join("\n", kept(session));
	}

	/** A broker's areas and their branches (the trading app's branch records, YybDesk). */
	Map<String, List<String>> areasOf(String qs) {
		return areas.getOrDefault(qs, Map.of());
	}

	Map<String, Map<String, List<String>>> allAreas() {
		return java.util.Collections.unmodifiableMap(areas);
	}

	Reply handle(Request.Page p, AuthDesk.Session session) {
		switch (p.frame) {
		case FRAME_BROKERS: {
			Table t = new Table(new int[] { ID_BROKER_NAME, ID_BROKER_KEY }, new String[] { "券商", "代码" });
			for (String[] b : BROKERS) {
				t.row(new String[] { b[1], b[0] }, new int[] { 0, 0 });
			}
			return Reply.table(p, t);
		}
		case FRAME_AREAS: {
			Table t = new Table(new int[] { ID_AREA }, new String[] { "地区" });
			for (String area : areas.getOrDefault(p.get("qs_name"), Map.of()).keySet()) {
				t.row(new String[] { area }, new int[] { 0 });
			}
			return Reply.table(p, t);
		}
		case FRAME_BRANCHES: {
			List<String> branches = areas.getOrDefault(p.get("qs_name"), Map.of()).getOrDefault(p.get("area_name"),
					List.of());
			String pick = p.get("yyb_name");
			if (pick == null) {
				Table t = new Table(new int[] { ID_BRANCH }, new String[] { "营业部" });
				for (String b : branches) {
					t.row(new String[] { b }, new int[] { 0 });
				}
				return Reply.table(p, t);
			}
			if (!branches.contains(pick.trim())) {
				return Reply.text(p, 0, "营业部设置", "没有这个营业部：" + pick);
			}
			synchronized (this) {
				List<String> mine = kept(session);
				if (mine.contains(pick.trim())) {
					return Reply.text(p, 0, "营业部设置", pick.trim() + "已在营业部列表中");
				}
				mine.add(pick.trim());
			}
			return Reply.text(p, 0, "营业部设置", "已添加营业部：" + pick.trim());
		}
		default:
			synchronized (this) {
				List<String> mine = kept(session);
				if (p.reqctrl() == REQ_REMOVE && p.get("index") != null) {
					// The app sends the rows highest first ("4;1"), so each removal leaves the next index in place.
					for (String i : p.get("index").split(";")) {
						int row = Integer.parseInt(i.trim());
						if (row >= 0 && row < mine.size()) {
							mine.remove(row);
						}
					}
				}
				Table t = new Table(new int[] { ID_BRANCH }, new String[] { "营业部" });
				for (String b : mine) {
					t.row(new String[] { b }, new int[] { 0 });
				}
				return Reply.table(p, t);
			}
		}
	}

	private List<String> kept(AuthDesk.Session session) {
		String user = session.user == null ? "" : session.user.name;
		return kept.computeIfAbsent(user, u -> new ArrayList<>(List.of(START)));
	}
}
