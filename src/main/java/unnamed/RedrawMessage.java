/*
 * Message that reports type 7509, which RequestDispatcher answers by flushing the frame's screen.
 */
package unnamed;

public class RedrawMessage extends Message2 {
	public RedrawMessage(int type) {
		super(type);
	}

	@Override
	public int getType() {
		return 7509;
	}
}
