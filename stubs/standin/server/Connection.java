// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import unnamed.LittleEndianOutputStream;

/**
 * One client connection, on its own thread: reads the app's requests, answers the session open,
 * hands pages to the quote and trading desks and writes their replies with the request's msgId
 * and each page's instance id.
 */
final class Connection implements Runnable {
	/** Result code of a session open that CallbackRegistry.handleOpenSessionReply accepts. */
	static final int SESSION_OK = 1001;
	static final int PROTOCOL_VERSION = 1;

	private static final SecureRandom RANDOM = new SecureRandom();

	private final StandInServer server;
	private final Socket socket;
	private final TradeDesk.Session trade = new TradeDesk.Session();
	private final AuthDesk.Session auth = new AuthDesk.Session();
	/** The instance id that last asked for a page, and for a frame (a binary login names neither). */
	private final Map<Integer, Integer> instanceByPage = new HashMap<>();
	private final Map<Integer, Integer> instanceByFrame = new HashMap<>();
	private OutputStream out;

	Connection(StandInServer server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	@Override
	public void run() {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			out = new BufferedOutputStream(s.getOutputStream());
			byte[] payload;
			while ((payload = Wire.readFrame(in)) != null) {
				Request r;
				try {
					r = Request.parse(payload, server.trade().keys(), server.knownPages());
				} catch (IOException | RuntimeException e) {
					server.log("unreadable request of " + payload.length + " bytes: " + e);
					continue;
				}
				handle(r);
			}
		} catch (IOException e) {
			if (server.isRunning()) {
				server.log("connection closed: " + e.getMessage());
			}
		} finally {
			server.closed(this);
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// closing anyway
		}
	}

	private void handle(Request r) throws IOException {
		if (r.unreadable) {
			server.log("request msgId " + r.msgId + " frame " + r.frameId + " seqNo 0x" + Integer.toHexString(r.seqNo)
					+ " is encrypted with a key this server doesn't hold; not answered");
			return;
		}
		if (r.isOpenSession()) {
			server.log("session open, passport " + (r.passport == null ? "none" : r.passport.length + " bytes")
					+ (r.deviceInfo == null || r.deviceInfo.isEmpty() ? "" : ", device info sent"));
			// A passport from an earlier login names its user (the app restores that user itself).
			auth.user = server.auth().byPassport(r.passport);
			send(r.msgId, new Reply(Wire.KIND_BINARY, r.instanceField, SESSION_OK, openSessionBody(r.passport)));
			return;
		}
		if (r.isHeartbeat()) {
			// The trading app's link check (CommunicationManager.sendHeartbeat): any frame back
			// resets its count; an empty binary reply with the heartbeat's package id is taken by
			// PacketSessionController and handed to no page.
			send(Request.HEARTBEAT_ID, new Reply(Wire.KIND_BINARY, r.instanceField, 0, new byte[0]));
			return;
		}
		if (r.isBinary()) {
			int kind = r.seqNo & 0x0FFFFFFF;
			if (r.frameId == TradeDesk.FRAME_LOGIN && (kind == TradeDesk.SEQ_LOGIN || kind == TradeDesk.SEQ_LOGIN_NEW)) {
				Reply reply = server.trade().login(r.binary, loginInstance(r), r.frameId, trade);
				server.log("trade login -> " + (reply.kind == Wire.KIND_KEY ? "key" : "refused"));
				send(r.msgId, reply);
			} else {
				server.log("binary request frame " + r.frameId + " seqNo " + r.seqNo + " not served");
			}
			return;
		}
		if (r.pages.isEmpty()) {
			server.log("frame " + r.frameId + " msgId " + r.msgId + ": a page list only, nothing to answer");
		}
		for (Request.Page p : r.pages) {
			if (p.page != -1) {
				instanceByPage.put(Integer.valueOf(p.page), Integer.valueOf(p.instance));
			}
			instanceByFrame.put(Integer.valueOf(p.frame), Integer.valueOf(p.instance));
			if (needsAccount(p) && server.trade().idleEnded(trade)) {
				// The session ended for idleness: each such request asks for the menu's re-login (the
				// menu shows one dialog at a time; a request after a cancel asks again).
				trade.held.add(p);
				send(r.msgId, TradeDesk.askPassword(p, trade));
				continue;
			}
			Reply reply = answer(p);
			if (reply == null) {
				server.log("not served: " + p);
				continue;
			}
			server.log(p + " -> kind " + reply.kind + ", " + reply.body.length + " bytes");
			send(r.msgId, reply);
			if (trade.account != null && !trade.held.isEmpty()) {
				// Logged in again: the requests that waited are answered now.
				for (Request.Page h : trade.held) {
					Reply answer = answer(h);
					if (answer != null) {
						send(r.msgId, answer);
					}
				}
				trade.held.clear();
			}
		}
	}

	/** Pages of the trading desks other than the login page's lists and the menu: they need the account. */
	private static boolean needsAccount(Request.Page p) {
		return TradeDesk.isTradeFrame(p.frame) || MarginDesk.serves(p.frame, p.page) || FundDesk.serves(p.frame, p.page)
				|| JhlcDesk.serves(p.frame, p.page) || RepurchaseDesk.serves(p.frame) || XinsbDesk.serves(p.frame)
				|| BankDesk.serves(p.frame);
	}

	/** The desk's reply to one page, or null when none serves it. */
	private Reply answer(Request.Page p) {
		Reply reply;
		if (QuoteDesk.serves(p.frame)) {
			// In the message frame, which the app takes for any request it sent lately: a page
			// often asks on its own just before the next one asks (GuzhiDetailPrice, then CurveCtrl).
			reply = server.quotes().handle(p);
			reply = reply == null ? null : new Reply(reply.kind, reply.instance, TradeDesk.FRAME_MESSAGE, reply.body);
		} else if (AuthDesk.serves(p.frame)) {
			reply = server.auth().handle(p, auth);
			String code = server.auth().lastSmsCode(String.valueOf(p.ctrl(AuthDesk.ID_USER)));
			if (p.page == AuthDesk.PAGE_SMS_CODE && code != null) {
				server.log("SMS code for " + p.ctrl(AuthDesk.ID_USER) + ": " + code);
			} else if (p.frame == AuthDesk.FRAME_AUTH
					&& "bind_mobile_code".equals(AuthDesk.query(p.get("url")).get("reqtype"))) {
				String mobile = AuthDesk.query(p.get("url")).getOrDefault("mobile", "");
				server.log("SMS code for binding " + mobile + ": " + server.auth().lastSmsCode(mobile));
			}
		} else if (MarginDesk.serves(p.frame, p.page)) {
			reply = server.margin().handle(p, trade);
		} else if (FundDesk.serves(p.frame, p.page)) {
			reply = server.funds().handle(p, trade);
		} else if (JhlcDesk.serves(p.frame, p.page)) {
			reply = server.jhlc().handle(p, trade);
		} else if (RepurchaseDesk.serves(p.frame)) {
			reply = server.repurchase().handle(p, trade);
		} else if (XinsbDesk.serves(p.frame)) {
			reply = server.xinsb().handle(p, trade);
		} else if (BankDesk.serves(p.frame)) {
			reply = server.banks().handle(p, trade);
		} else if (BranchDesk.serves(p.frame)) {
			reply = server.branches().handle(p, auth);
		} else if (YybDesk.serves(p.frame)) {
			reply = server.yyb().handle(p);
		} else {
			trade.branches = server.branches().spinnerText(auth);
			trade.yyb = server.yyb();
			reply = server.trade().handle(p, trade);
		}
		return reply;
	}

	/** The login page's instance: the one that asked for page 1803 on this connection. */
	private int loginInstance(Request r) {
		Integer id = instanceByPage.get(Integer.valueOf(TradeDesk.PAGE_LOGIN));
		if (id == null) {
			id = instanceByFrame.get(Integer.valueOf(TradeDesk.FRAME_LOGIN_PAGE));
		}
		if (id == null) {
			id = instanceByFrame.get(Integer.valueOf(TradeDesk.FRAME_LOGIN));
		}
		return id == null ? r.instanceField : id.intValue();
	}

	/**
	 * The session-open reply body as CallbackRegistry.handleOpenSessionReply reads it: u8 flags,
	 * i16 protocol version, i16 + passport, i16 + UTF-16 message, i16 + skipped bytes, u8 (0: keep
	 * key.dat), i16 + skipped bytes, i16 + session id, i16 + skipped bytes.
	 */
	private byte[] openSessionBody(byte[] passport) {
		byte[] pass = passport;
		if (pass == null || pass.length == 0) {
			pass = ("SP" + HexFormat.of().formatHex(randomBytes(8))).getBytes(StandardCharsets.US_ASCII);
		}
		byte[] sid = HexFormat.of().formatHex(randomBytes(8)).getBytes(StandardCharsets.US_ASCII);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		LittleEndianOutputStream o = new LittleEndianOutputStream(buf);
		try {
			o.writeByte(0);
			o.writeShort(PROTOCOL_VERSION);
			o.writeShort(pass.length);
			o.write(pass);
			o.writeShort(0);
			o.writeShort(0);
			o.writeByte(0);
			o.writeShort(0);
			o.writeShort(sid.length);
			o.write(sid);
			o.writeShort(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return buf.toByteArray();
	}

	private static byte[] randomBytes(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return b;
	}

	private void send(int msgId, Reply reply) throws IOException {
		synchronized (this) {
			Wire.writeFrame(out, reply.encode(msgId));
		}
	}
}
