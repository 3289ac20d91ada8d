// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The trading app's branches as records (XmlRecordParser: a root tag named wlh_query_yyb, one item
 * a record; WeituoYybManager.parseAccount: qsid and wtid identify it, qsname is its name,
 * yybname the URL-encoded departments the yyb spinner offers). Its add-a-branch pages take the
 * brokers and a broker's areas from BranchDesk (2012/1019, 2013/1020, as the quotes app's do);
 * an area's branches come from here (ChooseSaleYYB, frame 2018: qs_name and area_name), one
 * record a branch, its wtid its number among the broker's branches (from 1001).
 * The login page's branch query (TradeDesk, 2020) sends the records the app keeps (yyblist:
 * "wtid,qsid,sequence,account##" each, in the app's order); the reply gives them back in that
 * order, the broker's own record (no wtid) where it stands, or last.
 */
final class YybDesk {
	static final int FRAME_AREA_BRANCHES = 2018;
	/** The qsid of the branch records. */
	static final String QSID = "1";
	private static final Charset GBK = Charset.forName("GBK");

	private final BranchDesk branches;

	YybDesk(BranchDesk branches) {
		this.branches = branches;
	}

	static boolean serves(int frame) {
		return frame == FRAME_AREA_BRANCHES;
	}

	Reply handle(Request.Page p) {
		StringBuilder items = new StringBuilder();
		int n = 1000;
		for (Map.Entry<String, List<String>> area : branches.areasOf(p.get("qs_name")).entrySet()) {
			for (String b : area.getValue()) {
				n++;
				if (area.getKey().equals(p.get("area_name"))) {
					items.append(item(String.valueOf(n), area.getKey(), b));
				}
			}
		}
		return reply(p, items.toString());
	}

	/** The kept records of the app's yyblist in its order; base (the broker's own) where it stands, or last. */
	String kept(String yyblist, String base) {
		StringBuilder items = new StringBuilder();
		boolean baseIn = false;
		for (String entry : yyblist == null ? new String[0] : yyblist.split("##")) {
			String wtid = entry.split(",", -1)[0].trim();
			if (wtid.isEmpty() && entry.contains(",") && !baseIn) {
				items.append(base);
				baseIn = true;
			} else if (!wtid.isEmpty()) {
				items.append(find(wtid));
			}
		}
		return baseIn ? items.toString() : items + base;
	}

	/** The record of the branch numbered wtid, or "" when there is none. */
	private String find(String wtid) {
		int n = 1000;
		for (Map<String, List<String>> areas : branches.allAreas().values()) {
			for (Map.Entry<String, List<String>> area : areas.entrySet()) {
				for (String b : area.getValue()) {
					n++;
					if (String.valueOf(n).equals(wtid)) {
						return item(wtid, area.getKey(), b);
					}
				}
			}
		}
		return "";
	}

	private static String item(String wtid, String area, String name) {
		return "<item qsid=\"" + QSID + "\" wtid=\"" + wtid + "\" qsname=\"" + name + "\" yybname=\""
				+ URLEncoder.encode(name, StandardCharsets.UTF_8) + "\" accounttype=\"1\" dtkltype=\"1\" area=\"" + area
				+ "\" pinyin=\"\" getzb=\"\" zztype=\"\"/>";
	}

	private static Reply reply(Request.Page p, String items) {
		String body = "<wlh_query_yyb>" + items + "</wlh_query_yyb>";
		return new Reply(Wire.KIND_BINARY, p.instance, p.frame, body.getBytes(GBK));
	}
}
