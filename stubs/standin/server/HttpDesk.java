// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The app's HTTP jobs on 127.0.0.1 at the port res/values/strings.xml and address.xml name
 * (18080), built from the market: the news columns (news_column_url: NewsColumn), the news
 * list (news_list_url, also a column's, a sector's or a stock's; NewsListXmlParser and
 * NewsXmlParser read columnName, total, pages, currentPage and per article seq, title, ctime,
 * source, url, digest; NewsGroup asks for more with "&page=N"; string.properties 318 the watch
 * list's news), an article page, the avatar (avatar_url: JSON imgurl, then a PNG), the F10 page of
 * a stock, a stock's logo (stock_logo_url + code, a PNG), the update check
 * (update_check_url: UpdateManager reads appversion and urls), docookie.php, and the quotes
 * account register page (qs_web_register_url: a form; with uname, passwd and mobile it registers).
 */
final class HttpDesk {
	/** The http_port of src/main/assets/address.xml. */
	static final int DEFAULT_PORT = 18080;
	/** The app's own version (UpdateManager): the same is offered, so no update is due. */
	static final String APP_VERSION = "G010.00.01.1.00";
	/** The version the update check offers (StandInServer.offerAppVersion); the app's own by default. */
	private volatile String offeredVersion = APP_VERSION;
	/** The size of the offered package (/update/app.apk), sent in chunks like a download over a network. */
	private static final int APK_SIZE = 64 * 1024;
	private static final int PAGE_SIZE = 10;
	private static final Pattern PAGE = Pattern.compile("page=(\\d+)");
	private static final Pattern STOCK = Pattern.compile("(?:stock|code|stockcode)=([0-9A-Za-z]+)");
	private static final Pattern SECTOR = Pattern.compile("sector=([0-9A-Za-z]+)");

	private final Market market;
	private final AuthDesk auth;
	private final int port;
	private HttpServer server;

	HttpDesk(Market market, AuthDesk auth, int port) {
		this.market = market;
		this.auth = auth;
		this.port = port;
	}

	synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 20);
		s.createContext("/", this::handle);
		s.start();
		server = s;
	}

	synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	void offerVersion(String version) {
		offeredVersion = version;
	}

	int getPort() {
		return server != null ? server.getAddress().getPort() : port;
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String raw = ex.getRequestURI().getRawPath()
					+ (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
			String path = URLDecoder.decode(raw, StandardCharsets.UTF_8);
			if (path.startsWith("/news/columns")) {
				send(ex, 200, "text/xml; charset=UTF-8", columns());
			} else if (path.startsWith("/news/list")) {
				// The day's reports, all of them, one stock's (CompaneNewsGroup: stockcode=) or one
				// sector's (a column of /news/columns: sector=).
				Matcher m = PAGE.matcher(path);
				Matcher st = STOCK.matcher(path);
				Matcher sec = SECTOR.matcher(path);
				int page = m.find() ? Integer.parseInt(m.group(1)) : 1;
				if (st.find()) {
					Market.Stock s = market.find(st.group(1));
					send(ex, 200, "text/xml; charset=UTF-8", newsList(page, List.of(st.group(1)),
							s == null ? st.group(1) : s.name + "新闻"));
				} else if (sec.find()) {
					Market.Stock s = market.find(sec.group(1));
					List<String> codes = new ArrayList<>();
					for (Market.Stock member : market.sectorMembers(sec.group(1))) {
						codes.add(member.code);
					}
					send(ex, 200, "text/xml; charset=UTF-8", newsList(page, codes, s == null ? sec.group(1) : s.name));
				} else {
					send(ex, 200, "text/xml; charset=UTF-8", newsList(page, null, "今日行情"));
				}
			} else if (path.startsWith("/news/xmlStockSelf")) {
				// string.properties 318: the watch list's news, "codes=" the sorted codes joined by
				// ","; with no known code in it there is no such list.
				Matcher m = PAGE.matcher(path);
				Matcher c = Pattern.compile("codes=([0-9A-Za-z,]*)").matcher(path);
				List<String> codes = new ArrayList<>(c.find() ? List.of(c.group(1).split(",")) : List.of());
				codes.removeIf(code -> market.find(code) == null);
				if (codes.isEmpty()) {
					send(ex, 404, "text/plain; charset=UTF-8", "no stocks");
				} else {
					send(ex, 200, "text/xml; charset=UTF-8", newsList(m.find() ? Integer.parseInt(m.group(1)) : 1,
							codes, "自选股资讯"));
				}
			} else if (path.startsWith("/avatar/default.png")) {
				byte[] png = logo(market.find("1A0001"));
				ex.getResponseHeaders().set("Content-Type", "image/png");
				ex.sendResponseHeaders(200, png.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(png);
				}
			} else if (path.startsWith("/avatar")) {
				// UserInfo.loadImage: {"imgurl": the picture}; every user has the same one here.
				send(ex, 200, "application/json; charset=UTF-8", "{\"imgurl\":\"http://127.0.0.1:" + getPort()
						+ "/avatar/default.png\"}");
			} else if (path.startsWith("/news/article")) {
				Matcher m = Pattern.compile("seq=(\\d+)").matcher(path);
				String page = m.find() ? article(Integer.parseInt(m.group(1))) : null;
				if (page == null) {
					send(ex, 404, "text/plain; charset=UTF-8", "no such article");
				} else {
					send(ex, 200, "text/html; charset=UTF-8", page);
				}
			} else if (path.startsWith("/f10")) {
				Matcher m = STOCK.matcher(path);
				Market.Stock s = m.find() ? market.find(m.group(1)) : null;
				if (s == null) {
					send(ex, 404, "text/plain; charset=UTF-8", "no such stock");
				} else {
					send(ex, 200, "text/html; charset=UTF-8", f10(s));
				}
			} else if (path.startsWith("/logo/")) {
				Market.Stock s = market.find(path.substring("/logo/".length()).replaceAll("[^0-9A-Za-z].*$", ""));
				if (s == null) {
					send(ex, 404, "text/plain; charset=UTF-8", "no such stock");
				} else {
					byte[] png = logo(s);
					ex.getResponseHeaders().set("Content-Type", "image/png");
					ex.sendResponseHeaders(200, png.length);
					try (OutputStream out = ex.getResponseBody()) {
						out.write(png);
					}
				}
			} else if (path.startsWith("/update/gphoneappversion.txt")) {
				send(ex, 200, "text/plain; charset=UTF-8", "{\"appversion\":\"" + offeredVersion
						+ "\",\"urls\":[\"http://127.0.0.1:" + getPort() + "/update/app.apk\"]}");
			} else if (path.startsWith("/update/app.apk")) {
				// The package of the offered version: a zip header and zeros, 8 KB each 100 ms.
				byte[] apk = new byte[APK_SIZE];
				apk[0] = 'P';
				apk[1] = 'K';
				ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				ex.sendResponseHeaders(200, apk.length);
				try (OutputStream out = ex.getResponseBody()) {
					for (int at = 0; at < apk.length; at += 8192) {
						out.write(apk, at, Math.min(8192, apk.length - at));
						out.flush();
						Thread.sleep(100);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			} else if (path.startsWith("/register")) {
				send(ex, 200, "text/html; charset=UTF-8", register(ex.getRequestURI().getRawQuery()));
			} else if (path.startsWith("/docookie.php")) {
				ex.getResponseHeaders().add("Set-Cookie", "standin_session=1; Path=/");
				send(ex, 200, "text/html; charset=UTF-8", "<html><body>ok</body></html>");
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "not served: " + path);
			}
		}
	}

	/** The register form, or the outcome of registering the account its query names. */
	private String register(String rawQuery) {
		Map<String, String> q = new HashMap<>();
		if (rawQuery != null) {
			for (String kv : rawQuery.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0) {
					q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		String head = "<html><head><meta charset=\"UTF-8\"><title>注册</title></head><body>";
		if (q.get("uname") == null) {
			return head + "<form action=\"/register\" method=\"get\">用户名<input name=\"uname\"/><br/>密码<input name=\"passwd\" "
					+ "type=\"password\"/><br/>手机<input name=\"mobile\"/><br/><input type=\"submit\" value=\"注册\"/></form></body></html>";
		}
		String refusal = auth.register(q.get("uname"), q.get("passwd"), q.get("mobile"));
		return head + "<p>" + esc(refusal == null ? "注册成功：" + q.get("uname").trim() : "注册失败：" + refusal) + "</p></body></html>";
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** The day's market reports, one per stock, biggest movers first; a report's seq stays its stock's. */
	private List<String[]> articles() {
		List<Market.Stock> list = new ArrayList<>(market.stocks());
		list.sort(Comparator.comparingDouble((Market.Stock s) -> -Math.abs(s.changePct())).thenComparing(s -> s.code));
		String date = LocalDate.now().toString();
		List<String[]> out = new ArrayList<>();
		for (Market.Stock s : list) {
			int seq = market.stocks().indexOf(s) + 1;
			String title = s.name + "(" + s.code + ")收" + Market.fmt2(s.last) + "元，" + (s.change() >= 0 ? "涨" : "跌")
					+ Market.fmt2(Math.abs(s.changePct())) + "%";
			String digest = s.sector + "板块个股" + s.name + "今日开盘" + Market.fmt2(s.open) + "元，最高" + Market.fmt2(s.high)
					+ "元，最低" + Market.fmt2(s.low) + "元，成交" + s.volumeHands + "手。";
			out.add(new String[] { Integer.toString(seq), title, date + " 15:0" + (seq % 10) + ":00", "行情快讯", s.code, digest });
		}
		return out;
	}

	/**
	 * The news columns (NewsColumn through XmlFileListParser: name, today, url per column): all
	 * of the day's reports first, then one column per sector; today the column's report count.
	 */
	String columns() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<columns>\n");
		column(sb, "今日行情", articles().size(), "page=1");
		for (Market.Stock sec : market.sectors()) {
			column(sb, sec.name, market.sectorMembers(sec.code).size(), "sector=" + sec.code + "&page=1");
		}
		return sb.append("</columns>\n").toString();
	}

	private void column(StringBuilder sb, String name, int today, String query) {
		sb.append("<column>\n<name>").append(esc(name)).append("</name>\n<today>").append(today)
				.append("</today>\n<url>http://127.0.0.1:").append(getPort()).append("/news/list?")
				.append(esc(query)).append("</url>\n</column>\n");
	}

	/** A page of the day's reports, all of them or those of the codes given, under a column name. */
	String newsList(int page, List<String> codes, String column) {
		List<String[]> all = articles();
		if (codes != null) {
			all.removeIf(a -> !codes.contains(a[4]));
		}
		int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		int p = Math.max(1, Math.min(page, pages));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n");
		sb.append("<columnName>").append(esc(column)).append("</columnName>\n");
		sb.append("<total>").append(all.size()).append("</total>\n");
		sb.append("<pages>").append(pages).append("</pages>\n");
		sb.append("<currentPage>").append(p).append("</currentPage>\n");
		for (int i = (p - 1) * PAGE_SIZE; i < Math.min(all.size(), p * PAGE_SIZE); i++) {
			String[] a = all.get(i);
			sb.append("<item>\n<seq>").append(a[0]).append("</seq>\n<title>").append(esc(a[1])).append("</title>\n<ctime>")
					.append(a[2]).append("</ctime>\n<source>").append(esc(a[3])).append("</source>\n<url>")
					.append("http://127.0.0.1:").append(getPort()).append("/news/article?seq=").append(a[0])
					.append("</url>\n<digest>").append(esc(a[5])).append("</digest>\n</item>\n");
		}
		return sb.append("</root>\n").toString();
	}

	String article(int seq) {
		String[] a = null;
		for (String[] report : articles()) {
			if (report[0].equals(Integer.toString(seq))) {
				a = report;
			}
		}
		if (a == null) {
			return null;
		}
		Market.Stock s = market.find(a[4]);
		return "<html><head><meta charset=\"UTF-8\"><title>" + esc(a[1]) + "</title></head><body><h3>" + esc(a[1])
				+ "</h3><p>" + esc(a[2]) + " " + esc(a[3]) + "</p><p>" + esc(a[5]) + "</p><p>昨收" + Market.fmt2(s.prevClose)
				+ "元，涨跌" + Market.signed(s.change()) + "元，成交额" + Market.big(s.amount) + "元。</p></body></html>";
	}

	String f10(Market.Stock s) {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>");
		sb.append(esc(s.name)).append(" F10</title></head><body><h3>").append(esc(s.name)).append(" ").append(s.code)
				.append("</h3><table>");
		row(sb, "所属行业", s.sector);
		if (!s.isIndex()) {
			row(sb, "总股本", Market.big(s.totalShares) + "股");
			row(sb, "流通股本", Market.big(s.floatShares) + "股");
			row(sb, "每股收益", Market.fmt2(s.eps) + "元");
			row(sb, "每股净资产", Market.fmt2(s.bps) + "元");
			row(sb, "市盈率", Market.field(s, Market.ID_PE));
			row(sb, "市净率", Market.field(s, Market.ID_PB));
			row(sb, "总市值", Market.field(s, Market.ID_TOTAL_VALUE) + "元");
		}
		row(sb, "最新价", Market.fmt2(s.last));
		return sb.append("</table></body></html>").toString();
	}

	private static void row(StringBuilder sb, String k, String v) {
		sb.append("<tr><td>").append(esc(k)).append("</td><td>").append(esc(v)).append("</td></tr>");
	}

	/** A 48x48 PNG: a disc in a colour from the code, red or green rim by the day's change. */
	static byte[] logo(Market.Stock s) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(Market.trend(s.last, s.prevClose), true));
		g.fillOval(0, 0, 48, 48);
		g.setColor(Color.getHSBColor(s.seed() / 100f, 0.6f, 0.9f));
		g.fillOval(4, 4, 40, 40);
		g.dispose();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ImageIO.write(img, "png", buf);
		return buf.toByteArray();
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
