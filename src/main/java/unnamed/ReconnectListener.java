package unnamed;

/**
 * Told when the user backs out of the trading app's loading dialog.
 */
public interface ReconnectListener {
	/**
	 * Only the back press is reported; no dialog or state is passed.
	 */
	void onBack();
}
