/*
 * Message whose getType reports 7504 whatever type it was built with; RequestDispatcher answers
 * that code by clearing the frame's state.
 */
package unnamed;

public class ClearStateMessage extends Message2 {
	public ClearStateMessage(int type) {
		super(type);
	}

	public ClearStateMessage(int type, Payload payload) {
		super(type);
		setPayload(payload);
	}

	@Override
	public int getType() {
		return 7504;
	}
}
