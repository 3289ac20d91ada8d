package unnamed;

/**
 * Told by KeyboardHelper when the confirm key of its keyboard is pressed.
 */
public interface EditChangeListener {

	/**
	 * @param actionId the IME action id of the bound edit field
	 */
	void onImeAction(int actionId);
}
