/*
 * Base message holding an optional payload. getType returns a fixed code for each class, 7500
 * here, and RequestDispatcher switches on that code, not on the constructor's type.
 */
package unnamed;

public class Message2 {
	private int type;
	protected Payload payload;

	public Message2(int type) {
		this.type = type;
	}

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public int getType() {
		return 7500;
	}
}
