package unnamed;

/**
 * Text reply: a message id (the code the pages act on), a type, a title and a content.
 */
public class ErrorResponse extends PacketInfo {
	public int id;
	public int type;
	public String title;
	public String content;

	/**
	 * type, title and content stay unset until FrameParser reads the body.
	 */
	public ErrorResponse(int id) {
		this.id = id;
	}

	/**
	 * getId, getCode, getErrorCode and getTextId all return the same id.
	 */
	public int getId() {
		return id;
	}

	public int getCode() {
		return id;
	}

	public int getErrorCode() {
		return id;
	}

	public int getTextId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getCaption() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getMessage() {
		return content;
	}

	public String getText() {
		return content;
	}
}
