/*
 * Value message of type 7510 with a state byte; RequestDispatcher resolves the value through the
 * payload only when the state is 1.
 */
package unnamed;

public class StateMessage extends ValueMessage {
	private byte state;

	public StateMessage(int type, int value, byte state) {
		super(type, value);
		this.state = -1;
		this.state = state;
	}

	@Override
	public int getType() {
		return 7510;
	}

	public byte getState() {
		return state;
	}

	

}
