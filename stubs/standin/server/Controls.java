// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.LittleEndianOutputStream;

/**
 * A form-fields reply body (kind 3) as FrameParser.readControls reads it into PacketDetail:
 * i32 resultCode, i32 errorCode, i32 count, count x { i32 ctrlId, i32 intValue, str text }.
 */
final class Controls {
	private final List<Object[]> items = new ArrayList<>();

	Controls put(int ctrlId, int intValue, String text) {
		items.add(new Object[] { Integer.valueOf(ctrlId), Integer.valueOf(intValue), text });
		return this;
	}

	/** A field the trading pages read as "caption\nvalue" (Transaction.updateQuote takes [1]). */
	Controls field(int ctrlId, String caption, String value) {
		return put(ctrlId, 0, caption + "\n" + value);
	}

	byte[] encode() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(buf);
		try {
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(items.size());
			for (Object[] item : items) {
				out.writeInt(((Integer) item[0]).intValue());
				out.writeInt(((Integer) item[1]).intValue());
				Wire.writeStr(out, (String) item[2]);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return buf.toByteArray();
	}
}
