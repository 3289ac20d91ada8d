/*
 * Parses one received segment into a packet object, using a header whose sequence number carries
 * two selectors: the top four bits choose whether to decrypt first, and the low four bits choose
 * how to read the body. processDataSegment validates bounds, passes the segment through
 * decryptIfNeeded, and then dispatches to a reader. The static cipher is shared by all calls. It
 * only exists after a key frame (type 4) has gone through setKey, so encrypted segments that
 * arrive before any key frame yield null.
 */
package unnamed;

public final class ReceiveDataProcessor {
	private static XorCipher cipher;

	public static PacketInfo processDataSegment(byte[] data, int offset, int dataLength, PacketHeader head) {
		// OR-ing offset and length gives a negative value if either one is negative. Comparing
		// against data.length - offset rather than offset + dataLength keeps the check from
		// overflowing.
		if ((offset | dataLength) < 0 || dataLength > data.length - offset) {
			Logger2.info("ReceiveDataProcess", "param's check is false when processDataSegment");
			return null;
		}

		PacketInfo packet = null;
		byte[] decrypted = decryptIfNeeded(data, offset, dataLength, head);
		if (decrypted == null) {
			return null;
		}
		// A new array means decryption produced a copy holding only the payload, so the window is
		// reset to cover that whole array.
		if (decrypted != data) {
			data = decrypted;
			offset = 0;
			dataLength = data.length;
		}
		PacketHeader boundHead = head;
		// For example, seqNo 0x10000004 is decrypted first because its top nibble is 1, and is
		// then read as a key frame because its low nibble is 4.
		switch (boundHead.getSeqNo() & 15) {
		case 0:
		case 1:
		case 3:
			packet = decodePayload(data, offset, dataLength, head, true);
            break;
        case 4:
        	packet = readKeyFrame(data, offset, dataLength);
            break;
        case 6:
            packet = readRawFrame(data, offset, dataLength);
            head.setVersion(8890);
            break;
        case 7:
        	packet = readUpgradeConfig(data, offset, dataLength, head);
            head.setVersion(8889);
            break;
        case 9:
            packet = readPlainFrame(data, offset, dataLength);
            break;
        default:
        	break;
        }
        // Unknown types, and readers that reject their input, still return a non-null packet
        // carrying the header fields.
        if (packet == null) {
            packet = new EmptyPacket();
        }
        packet.fillFrom(head);
        return packet;
	}

	
	public static PacketInfo decodePayload(byte[] data, int offset, int length, PacketHeader head, boolean decrypt) {
        PacketInfo parsed = null;
        switch (head.getSeqNo() & 15) {
            case 0:
                if (length >= 6) {
                    try {
                       // Decryption only applies when the caller asks for it and the header's
                       // message id is not -1.
                       boolean z = decrypt && head.getMsgId() != -1;
                        byte[] headBytes = new byte[6];
                        System.arraycopy(data, offset, headBytes, 0, headBytes.length);
                       // Only the first six bytes are decoded, with the platform default charset,
                       // and the prefix test ignores case.
                       String headStr = new String(headBytes).toLowerCase();
                       if (headStr.startsWith("tb")) {
                          parsed = new TableResponse(z);
                       } else if (headStr.startsWith("cv")) {
                            parsed = new ChartData(z);
                        } else {
                           parsed = null;
                       }
                    } catch (Exception e) {
                        Logger2.info("ReceiveDataProcess", "processPageData exception");
                        return parsed;
                    }
                }
                // Falls through to the body parsing below, which fills the table or curve.
                break;
            case 1:
                parsed = new ErrorResponse(FrameParser.initialTextId(head.getSeqNo() & 15));
                break;
            case 3:
                parsed = new PacketDetail();
                break;
            default:
            	parsed = null;
            	break;
        }
        FrameParser.fillFromBody(data, offset, length, parsed);
        return parsed;
	}

	
	/**
	 * The first call creates the shared cipher, and later calls rekey that same instance.
	 */
	public static void setKey(byte[] DESKey) {
		if (cipher == null) {
			cipher = new XorCipher(DESKey);
		} else {
			cipher.setKey(DESKey);
		}
	}
	
	private static ResponseMessage readKeyFrame(byte[] data, int off, int len) {
		// Exactly sixteen bytes are taken; shorter frames are rejected and any bytes beyond
		// sixteen are ignored.
		int avail = Math.min(16, len);
        if (avail < 16) {
        	Logger2.info("ReceiveDataProcess", "des key length is too small");
        	return null;
        }
        byte[] key = new byte[avail];
        System.arraycopy(data, off, key, 0, avail);
        setKey(key);
        return new ResponseMessage(1, key);
    }

	private static ResponseMessage readRawFrame(byte[] data, int off, int len) {
		byte[] buf = new byte[len];
        System.arraycopy(data, off, buf, 0, len);
        return new ResponseMessage(3, buf);
	}

	// Decrypts the segment when the head marks it as DES encrypted
	private static byte[] decryptIfNeeded(byte[] data, int start, int len, PacketHeader head) {
		// The value 268435456 is 0x10000000, which matches a top nibble of 1. The header's flags
		// value gives the number of payload bytes, which must fit within len and are decrypted in
		// place in a fresh copy.
		switch (head.getSeqNo() & 0xf0000000) {
		case 268435456:
			if (head.getFlags() < 0) {
				Logger2.info("ReceiveDataProcess", "head.getDataLength() < 0 when CRYPT_DES");
				return null;
			}
			if (len < head.getFlags()) {
				Logger2.info("ReceiveDataProcess", "length < head.getDataLength() when CRYPT_DES");
                return null;
			}
			if (cipher == null) {
				return null;
			}
			byte[] buf = new byte[head.getFlags()];
			System.arraycopy(data, start, buf, 0, buf.length);
			cipher.decrypt(buf, buf.length, false);
			return buf;
		default:
			return data;
		}
	}
	
	private static ResponseMessage readPlainFrame(byte[] data, int offset, int dataLength) {
        byte[] buf = new byte[dataLength];
        System.arraycopy(data, offset, buf, 0, dataLength);
        return new ResponseMessage(4, buf);
    }

	/**
	 * As in decryption, the flags value is the byte count, and it must be non-negative and no
	 * larger than the segment.
	 */
	private static ResponseMessage readUpgradeConfig(byte[] data, int offset, int length, PacketHeader pktHead) {
		if (pktHead.getFlags() < 0) {
			Logger2.info("ReceiveDataProcess", "head.getDataLength() < 0 when UPGRADE_CONFIG");
			return null;
		}
		if (length < pktHead.getFlags()) {
			Logger2.info("ReceiveDataProcess", "length < head.getDataLength() when UPGRADE_CONFIG");
			return null;
		}
		byte[] buf = new byte[pktHead.getFlags()];
		System.arraycopy(data, offset, buf, 0, pktHead.getFlags());
		return new ResponseMessage(2, buf);
	}
}
