/*
 * Mutable holder for one frame's fields: type, page id, instance id, page count and index, data
 * length, a payload array, a flag and text. The fields are package-private, so same-package code
 * can read and write them without the accessors. The setters store values as given with no checks,
 * and setPayload keeps the caller's array reference without copying it.
 */
package unnamed;

public class FrameInfo {
	int frameType;
	
	int pageId;
	
	int instanceId;
	
	int pageCount;
	
	int pageIndex;
	
	int dataLength;
	
	byte[] payload;
	
	boolean flag;
	
	String text;

	public int getFrameType() {
		return frameType;
	}

	public void setFrameType(int frameType) {
		this.frameType = frameType;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public int getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	public byte[] getPayload() {
		return payload;
	}

	public String getText() {
		return text;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getDataLength() {
		return dataLength;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public boolean isFlag() {
		return flag;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
