package unnamed;

public interface FrameCallback {
	/**
	 * The id is boxed, so null can be passed.
	 */
	void update(Integer instanceId);
}
