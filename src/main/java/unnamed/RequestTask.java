/*
 * Callbacks of a server request, each empty until a subclass overrides it; setMessage keeps the
 * text that the no-argument onFailure later hands to onFailure(String).
 */
package unnamed;

public abstract class RequestTask extends BaseReceiver {

	// The last message text the server sent for this task.
	private String message;

	public void onStart() {
	}

	public void onResult(int code) {
	}

	public void onFailure(String text) {
	}

	public void setMessage(String text) {
		message = text;
	}

	// Reports the failure with the last message the server sent.
	public void onFailure() {
		onFailure(message);
	}

	// The reply's result code (1001 is success) ends the task.
	public void setErrorCode(int code) {
		onResult(code);
	}
}
