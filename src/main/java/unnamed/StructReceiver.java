package unnamed;

/**
 * Told by a StructClient how its request goes and given the reply it parsed.
 */
public interface StructReceiver {

	/**
	 * @param status 1 loading, 2 done, 4 failed
	 */
	void changeInfoStatus(int status);

	/**
	 * Called on the StructClient's thread, just before status 2.
	 */
	void handleStruct(PacketInfo struct);
}
