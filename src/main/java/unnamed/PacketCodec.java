package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Builds the packets the app sends on the push channel (2 heartbeat, 4 acknowledgement): one byte
 * type, one byte channel, two bytes field count, then per field two bytes tag, two bytes length and
 * the value; numbers little-endian like the rest of the protocol.
 */
public final class PacketCodec {

	private PacketCodec() {
	}

	public static byte[] encodeEmpty(int type, int channel) {
		return encode(type, channel, null);
	}

	public static byte[] encode(int type, int channel, List fields) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A null list writes a field count of 0, so encodeEmpty gives just the four header bytes.
		int count = fields == null ? 0 : fields.size();
		out.write(type);
		out.write(channel);
		writeShort(out, count);
		for (int i = 0; i < count; i++) {
			PacketField field = (PacketField) fields.get(i);
			// A null value goes out as length 0 with no value bytes; the tag is still written.
			byte[] value = field.getValue() == null ? new byte[0] : field.getValue();
			writeShort(out, field.getTag());
			writeShort(out, value.length);
			out.write(value, 0, value.length);
		}
		return out.toByteArray();
	}

	private static void writeShort(ByteArrayOutputStream out, int value) {
		// Low byte first, and bits above 16 are dropped: 0x0102 writes 02 01.
		out.write(value & 0xFF);
		out.write((value >> 8) & 0xFF);
	}
}
