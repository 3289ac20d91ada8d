package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class PacketHeader {
	private int headerSize;
	private int msgId;
	private int seqNo;
	private int version;
	private int flags;
	private int bodyLen;
	private int crc;
	
	public PacketHeader() {
		headerSize = 28; // 包头的默认字节数
	}
	/**
	 * Reads a fixed 24-byte block (2+4+4+2+4+4+4) in little-endian order from offset; length is
	 * only range-checked. Returns null when offset or length is out of range, or when fewer than
	 * 24 bytes remain.
	 */
	public static PacketHeader read(byte[] data, int offset, int length) {
		PacketHeader miniDataHead = null;
		int dataCurLen = 0;
		dataCurLen = data.length - offset;
		if (offset < 0 || length < 0 || length > dataCurLen) {
			Logger2.info("MiniDataHead","param's check is false when MiniDataHead.read");
			return miniDataHead;
		}
		if(dataCurLen < 24){
			Logger2.info("MiniDataHead","available is too less when MiniDataHead.read");
			return miniDataHead;
		}
		LittleEndianInputStream dis = new LittleEndianInputStream(new ByteArrayInputStream(data, offset, 24));
		try {
			int headerSize = dis.readUnsignedShort();
			int msgId = dis.readInt();
			int seqNo = dis.readInt();
			int version = dis.readUnsignedShort();
			int flags = dis.readInt();
			int bodyLen = dis.readInt();
			int crc = dis.readInt();
			miniDataHead = new PacketHeader();
			miniDataHead.headerSize = headerSize;
			miniDataHead.msgId = msgId;
			miniDataHead.seqNo = seqNo;
			miniDataHead.version = version;
			miniDataHead.flags = flags;
			miniDataHead.bodyLen = bodyLen;
			miniDataHead.crc = crc;
		} catch (IOException ex) {
			miniDataHead = null;
		}finally{
			try{dis.close();}catch(IOException ex){}
		}
		return miniDataHead;
	}
	
	public int getHeaderSize() {
		return headerSize;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	public int getSeqNo() {
		return seqNo;
	}

	/**
	 * Writes the same 24 bytes that read expects, then a zero int, giving the 28 bytes of the
	 * default headerSize. IO errors are dropped.
	 */
	public void write(LittleEndianOutputStream os) {
		try {
			os.writeShort(headerSize);
			os.writeInt(msgId);
			os.writeInt(seqNo);
			os.writeShort(version);
			os.writeInt(flags);
			os.writeInt(bodyLen);
			os.writeInt(crc);
			os.writeInt(0);
		} catch (IOException e) {
		}
	}

	/**
	 * Does nothing when os is null.
	 */
	public void writeChecked(LittleEndianOutputStream os, int crcCode) {
		try {
		if (os != null) {
			os.writeShort(headerSize);
			os.writeInt(msgId);
			os.writeInt(seqNo);
			os.writeShort(version);
			os.writeInt(flags);
			os.writeInt(bodyLen);
			os.writeInt(crc);
			os.writeInt(0);
		}
	} catch (IOException e) {
	}
	}

	public void setBodyLen(int bodyLen) {
		this.bodyLen = bodyLen;
	}

	public int getBodyLen() {
		return bodyLen;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getFlags() {
		return flags;
	}

	public void setCrc(int crc) {
		this.crc = crc;
	}

	public int getCrc() {
		return crc;
	}

	/**
	 * Returns the same field as getVersion.
	 */
	public int getProtocolVersion(){
		return this.version;
	}
	
	
}
