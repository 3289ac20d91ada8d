// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.LittleEndianOutputStream;

/**
 * The quotes accounts: login (frame 2001 page 1001, ctrl 34338 user, 34339 password, reqctrl
 * 4304; Login, LoginQSNew through LoginRequestTask/LoginQSRequestTask), the SMS code a login by
 * mobile asks for (2001 page 739, no password), and the auth service of frame 2016 page 1002
 * ("host=auth", "url=verify?reqtype=query_account|bind_mobile&..."). Accounts are registered on
 * the HTTP side (qs_web_register_url) or are the one the server starts with.
 * <p>
 * Login replies are binary (kind 9) in the session-open format CallbackRegistry reads, with the
 * result code in the header's field @16 (1001 logged in); the SMS and auth replies are GBK XML
 * (kind 9): {@code <ret code=".." msg=".."/>} for 739 (LoginQSRequestTask), and
 * {@code <reqtype><ret .../><item .../></reqtype>} for the auth service (XmlRecordParser).
 */
final class AuthDesk {
	static final int FRAME_LOGIN = 2001;
	static final int PAGE_LOGIN = 1001;
	static final int PAGE_SMS_CODE = 739;
	static final int FRAME_AUTH = 2016;
	static final int PAGE_AUTH = 1002;
	static final int[] PAGES = { PAGE_LOGIN, PAGE_SMS_CODE, PAGE_AUTH };

	static final int ID_USER = 34338;
	static final int ID_PASSWORD = 34339;
	static final int RESULT_OK = 1001;
	/** A refused login: CallbackRegistry calls onFailure with the reply's message. */
	static final int RESULT_REFUSED = 1002;
	/** Seconds before LoginQSNew lets the user ask for another SMS code. */
	static final int SMS_WAIT_SECONDS = 60;

	private static final Charset GBK = Charset.forName("GBK");
	private static final SecureRandom RANDOM = new SecureRandom();

	/** One quotes account. */
	static final class User {
		final String name;
		String password;
		String mobile;
		/** The last SMS code sent, good for one login or for binding bindMobile. */
		String smsCode;
		/** The number an SMS code was sent to for binding (bind_mobile_code), until confirmed. */
		String bindMobile;

		User(String name, String password, String mobile) {
			this.name = name;
			this.password = password;
			this.mobile = mobile;
		}
	}

	/** Who logged in on one connection. */
	static final class Session {
		User user;
	}

	private final Map<String, User> users = new LinkedHashMap<>();
	/** The user each login's passport was handed to; the app sends it back at its next session open. */
	private final Map<String, User> passports = new HashMap<>();

	synchronized void add(User u) {
		users.put(u.name, u);
	}

	/** Registers an account; null when done, else why not. */
	synchronized String register(String name, String password, String mobile) {
		if (name == null || name.isBlank() || password == null || password.length() < 6) {
			return "用户名不能为空，密码至少6位";
		}
		if (users.containsKey(name.trim())) {
			return "用户名已被注册";
		}
		users.put(name.trim(), new User(name.trim(), password, mobile == null ? "" : mobile.trim()));
		return null;
	}

	synchronized User user(String name) {
		return name == null ? null : users.get(name.trim());
	}

	static boolean serves(int frame) {
		return frame == FRAME_LOGIN || frame == FRAME_AUTH;
	}

	Reply handle(Request.Page p, Session session) {
		if (p.frame == FRAME_AUTH) {
			return auth(p, session);
		}
		String name = p.ctrl(ID_USER);
		String password = p.ctrl(ID_PASSWORD);
		if (p.page == PAGE_SMS_CODE || password == null || password.isEmpty()) {
			return smsCode(p, name);
		}
		User u = user(name);
		synchronized (this) {
			if (u == null) {
				return login(p, RESULT_REFUSED, null, "用户不存在：" + (name == null ? "" : name));
			}
			boolean byCode = u.smsCode != null && u.smsCode.equals(password);
			if (!u.password.equals(password) && !byCode) {
				return login(p, RESULT_REFUSED, null, "用户名或密码错误");
			}
			if (byCode) {
				u.smsCode = null;
			}
		}
		session.user = u;
		return login(p, RESULT_OK, u.name, "登录成功");
	}

	/** The user whose login handed out this passport, or null. */
	synchronized User byPassport(byte[] passport) {
		return passport == null ? null : passports.get(new String(passport, StandardCharsets.US_ASCII));
	}

	/** A login reply body as CallbackRegistry.handleOpenSessionReply reads it. */
	private Reply login(Request.Page p, int result, String userName, String message) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		LittleEndianOutputStream o = new LittleEndianOutputStream(buf);
		try {
			byte[] passport = ("SP" + HexFormat.of().formatHex(random(8))).getBytes(StandardCharsets.US_ASCII);
			if (userName != null) {
				synchronized (this) {
					passports.put(new String(passport, StandardCharsets.US_ASCII), users.get(userName));
				}
			}
			o.writeByte(userName != null ? 0x80 : 0);
			o.writeShort(Connection.PROTOCOL_VERSION);
			o.writeShort(passport.length);
			o.write(passport);
			if (userName != null) {
				// UserInfo.loadContent reads the user field as "key=value&..." (uname, sid, ...).
				byte[] n = ("uname=" + userName).getBytes(GBK);
				o.writeShort(n.length);
				o.write(n);
			}
			o.writeShort(message.length());
			o.writeChars(message);
			o.writeShort(0);
			o.writeByte(0);
			o.writeShort(0);
			byte[] sid = userName != null ? HexFormat.of().formatHex(random(8)).getBytes(StandardCharsets.US_ASCII)
					: new byte[0];
			o.writeShort(sid.length);
			o.write(sid);
			o.writeShort(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new Reply(Wire.KIND_BINARY, p.instance, result, buf.toByteArray());
	}

	/** An SMS code for the account of a mobile number; the code goes to the server's log only. */
	private Reply smsCode(Request.Page p, String mobile) {
		User u = null;
		synchronized (this) {
			for (User x : users.values()) {
				if (x.name.equals(mobile) || (x.mobile != null && !x.mobile.isEmpty() && x.mobile.equals(mobile))) {
					u = x;
					break;
				}
			}
			if (u == null || mobile == null || !mobile.matches("1\\d{10}")) {
				return xml(p, "<ret code=\"" + SMS_WAIT_SECONDS + "\" msg=\"该手机号未注册\"/>");
			}
			u.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
		}
		return xml(p, "<ret code=\"0\" msg=\"验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7)
				+ "\"/>");
	}

	/** code of the last SMS sent to an account, for the server's log. */
	synchronized String lastSmsCode(String mobile) {
		for (User x : users.values()) {
			if (x.name.equals(mobile) || mobile.equals(x.mobile) || mobile.equals(x.bindMobile)) {
				return x.smsCode;
			}
		}
		return null;
	}

	/**
	 * query_account (the account's bound mobile in ckmobile), bind_mobile (for the session's user),
	 * and the confirmed binding of BindMobileConfirm: bind_mobile_code sends an SMS code for the
	 * number (to the server's log), bind_mobile_confirm binds the number when the code matches.
	 */
	private Reply auth(Request.Page p, Session session) {
		Map<String, String> q = query(p.get("url"));
		String type = q.getOrDefault("reqtype", "");
		if (type.equals("query_account")) {
			User u = user(q.get("account"));
			if (u == null) {
				return xml(p, "<query_account><ret code=\"-1\" msg=\"账号不存在\"/><item ckmobile=\"\"/></query_account>");
			}
			synchronized (this) {
				return xml(p, "<query_account><ret code=\"0\" msg=\"\"/><item account=\"" + esc(u.name) + "\" ckmobile=\""
						+ esc(u.mobile) + "\"/></query_account>");
			}
		}
		if (type.equals("bind_mobile")) {
			String mobile = q.getOrDefault("mobile", "");
			if (!mobile.matches("1\\d{10}")) {
				return xml(p, "<bind_mobile><ret code=\"0\" msg=\"\"/><item type=\"3\" code=\"1\" msg=\"手机号码格式不正确\"/></bind_mobile>");
			}
			if (session.user == null) {
				return xml(p, "<bind_mobile><ret code=\"0\" msg=\"\"/><item type=\"1\" code=\"1\" msg=\"请先登录\"/></bind_mobile>");
			}
			synchronized (this) {
				session.user.mobile = mobile;
			}
			return xml(p, "<bind_mobile><ret code=\"0\" msg=\"\"/><item type=\"1\" code=\"0\" msg=\"绑定成功\"/></bind_mobile>");
		}
		if (type.equals("bind_mobile_code") || type.equals("bind_mobile_confirm")) {
			return bindConfirm(p, session, type, q.getOrDefault("mobile", ""), q.getOrDefault("code", ""));
		}
		return xml(p, "<" + (type.isEmpty() ? "verify" : esc(type)) + "><ret code=\"-1\" msg=\"不支持的请求\"/></"
				+ (type.isEmpty() ? "verify" : esc(type)) + ">");
	}

	/** The two steps of a binding confirmed by an SMS code, for the session's user. */
	private Reply bindConfirm(Request.Page p, Session session, String type, String mobile, String code) {
		String head = "<" + type + "><ret code=\"0\" msg=\"\"/>";
		String tail = "</" + type + ">";
		if (!mobile.matches("1\\d{10}")) {
			return xml(p, head + "<item type=\"3\" code=\"1\" msg=\"手机号码格式不正确\"/>" + tail);
		}
		if (session.user == null) {
			return xml(p, head + "<item type=\"1\" code=\"1\" msg=\"请先登录\"/>" + tail);
		}
		synchronized (this) {
			User u = session.user;
			if (type.equals("bind_mobile_code")) {
				u.bindMobile = mobile;
				u.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
				return xml(p, head + "<item type=\"1\" code=\"0\" msg=\"验证码已发送至" + mobile.substring(0, 3) + "****"
						+ mobile.substring(7) + "\"/>" + tail);
			}
			if (!mobile.equals(u.bindMobile) || u.smsCode == null || !u.smsCode.equals(code)) {
				return xml(p, head + "<item type=\"1\" code=\"1\" msg=\"验证码错误\"/>" + tail);
			}
			u.mobile = mobile;
			u.bindMobile = null;
			u.smsCode = null;
		}
		return xml(p, head + "<item type=\"1\" code=\"0\" msg=\"绑定成功\"/>" + tail);
	}

	private static Reply xml(Request.Page p, String body) {
		// No XML declaration: LoginQSRequestTask reads the text again in the platform charset.
		return new Reply(Wire.KIND_BINARY, p.instance, p.frame, body.getBytes(GBK));
	}

	/** The query of "verify?a=1&b=2", its values URL-decoded as GB2312 as the app encodes them. */
	static Map<String, String> query(String url) {
		Map<String, String> m = new LinkedHashMap<>();
		if (url == null) {
			return m;
		}
		int q = url.indexOf('?');
		for (String kv : url.substring(q + 1).split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				try {
					m.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), GBK));
				} catch (IllegalArgumentException e) {
					m.put(kv.substring(0, eq), kv.substring(eq + 1));
				}
			}
		}
		return m;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static byte[] random(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return b;
	}
}
