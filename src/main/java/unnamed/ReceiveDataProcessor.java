package unnamed;

public final class ReceiveDataProcessor {
	private static ByteCipher cipher;

	public static Packet processDataSegment(byte[] data, int offset, int dataLength, PacketHead head) {
		if ((offset | dataLength) < 0 || dataLength > data.length - offset) {
			Logger.info("ReceiveDataProcess", "param's check is false when processDataSegment");
			return null;
		}

		Packet packet = null;
		byte[] decrypted = decryptIfNeeded(data, offset, dataLength, head);
		if (decrypted == null) {
			return null;
		}
		if (decrypted != data) {
			data = decrypted;
			offset = 0;
			dataLength = data.length;
		}
		PacketHead boundHead = head;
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
        if (packet == null) {
            packet = new EmptyPacket();
        }
        packet.fillFrom(head);
        return packet;
	}

	
	public static Packet decodePayload(byte[] data, int offset, int length, PacketHead head, boolean decrypt) {
        Packet parsed = null;
        switch (head.getSeqNo() & 15) {
            case 0:
                if (length >= 6) {
                    try {
                       boolean z = decrypt && head.getMsgId() != -1;
                        byte[] headBytes = new byte[6];
                        System.arraycopy(data, offset, headBytes, 0, headBytes.length);
                       String headStr = new String(headBytes).toLowerCase();
                       if (headStr.startsWith("tb")) {
                          parsed = new ResponsePacket(z);
                       } else if (headStr.startsWith("cv")) {
                            parsed = new CvPageFrame(z);
                        } else {
                           parsed = null;
                       }
                    } catch (Exception e) {
                        Logger.info("ReceiveDataProcess", "processPageData exception");
                        return parsed;
                    }
                }
                return parsed;
            case 1:
                parsed = new TextFrame(FrameParser.getLengthCode(head.getSeqNo() & 15));
                break;
            case 3:
                parsed = new ResultFrame();
                break;
            default:
            	parsed = null;
            	break;
        }
        FrameParser.stuffData2(data, offset, length, parsed);
        return parsed;
	}

	
	public static void setKey(byte[] DESKey) {
		if (cipher == null) {
			cipher = new ByteCipher(DESKey);
		} else {
			cipher.setKey(DESKey);
		}
	}
	
	private static BinaryPacket readKeyFrame(byte[] data, int off, int len) {
		int avail = Math.min(16, len);
        if (avail < 16) {
        	Logger.info("ReceiveDataProcess", "des key length is too small");
        	return null;
        }
        byte[] key = new byte[avail];
        System.arraycopy(data, off, key, 0, avail);
        setKey(key);
        return new BinaryPacket(1, key);
    }

	private static BinaryPacket readRawFrame(byte[] data, int off, int len) {
		byte[] buf = new byte[len];
        System.arraycopy(data, off, buf, 0, len);
        return new BinaryPacket(3, buf);
	}

	// Decrypts the segment when the head marks it as DES encrypted
	private static byte[] decryptIfNeeded(byte[] data, int start, int len, PacketHead head) {
		switch (head.getSeqNo() & 0xf0000000) {
		case 268435456:
			if (head.getFlags() < 0) {
				Logger.info("ReceiveDataProcess", "head.getDataLength() < 0 when CRYPT_DES");
				return null;
			}
			if (len < head.getFlags()) {
				Logger.info("ReceiveDataProcess", "length < head.getDataLength() when CRYPT_DES");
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
	
	private static BinaryPacket readPlainFrame(byte[] data, int offset, int dataLength) {
        byte[] buf = new byte[dataLength];
        System.arraycopy(data, offset, buf, 0, dataLength);
        return new BinaryPacket(4, buf);
    }

	private static BinaryPacket readUpgradeConfig(byte[] data, int offset, int length, PacketHead pktHead) {
		if (pktHead.getFlags() < 0) {
			Logger.info("ReceiveDataProcess", "head.getDataLength() < 0 when UPGRADE_CONFIG");
			return null;
		}
		if (length < pktHead.getFlags()) {
			Logger.info("ReceiveDataProcess", "length < head.getDataLength() when UPGRADE_CONFIG");
			return null;
		}
		byte[] buf = new byte[pktHead.getFlags()];
		System.arraycopy(data, offset, buf, 0, pktHead.getFlags());
		return new BinaryPacket(2, buf);
	}
}
