package unnamed;

public class SessionInfo {
	private int status;
	
	/**
	 * message and detail have no setters and always return their initial values.
	 */
	private String message = "";
	
	private String detail = "";

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return detail;
	}
	
}
