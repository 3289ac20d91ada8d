// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

/**
 * One reply packet before it is framed: its kind, the instance id it goes back to, the frame id
 * (or result code) of the header's field @16, and the body.
 */
final class Reply {
	final int kind;
	final int instance;
	final int frame;
	final byte[] body;

	Reply(int kind, int instance, int frame, byte[] body) {
		this.kind = kind;
		this.instance = instance;
		this.frame = frame;
		this.body = body;
	}

	static Reply table(Request.Page p, Table t) {
		return new Reply(Wire.KIND_PAGE, p.instance, p.frame, t.encode());
	}

	static Reply controls(Request.Page p, Controls c) {
		return new Reply(Wire.KIND_CONTROLS, p.instance, p.frame, c.encode());
	}

	/**
	 * A text reply; its code is both the id (read by most pages) and the type (read by
	 * Transaction.receive). The text ends a sentence, as the app's readers expect (one cuts the last
	 * character off): a full stop is added unless it ends with 。？ or ！.
	 */
	static Reply text(Request.Page p, int code, String title, String content) {
		String sentence = content.endsWith("。") || content.endsWith("？") || content.endsWith("！") ? content : content + "。";
		return new Reply(Wire.KIND_TEXT, p.instance, p.frame, Wire.text(code, code, title, sentence));
	}

	byte[] encode(int msgId) {
		return Wire.reply(msgId, kind, instance, frame, body);
	}
}
