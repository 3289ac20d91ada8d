/*
 * Pairs a raw header with the message list whose first item PushMessageManager.processPacket
 * reads; it exposes only getters.
 */
package unnamed;

public class PushPacket2 {
	
	private byte[] header;
	private PushMessageList messageList;
	
	private PushPacket2() {
		
	}
	
	public byte[] getHeader() {
		return header;
	}

	public PushMessageList getMessageList() {
		return messageList;
	}
	
}
