package unnamed;

/**
 * Change callbacks receive both the old and the new value.
 */
public interface UserSessionListener {
	String getUserLicense();
	boolean isMultiable();
	void onNameChanged(String oldName, String newName);
	void onSidChanged(String oldSid, String newSid);
}
