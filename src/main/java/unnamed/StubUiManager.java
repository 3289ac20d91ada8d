package unnamed;

import android.app.Activity;
import android.os.Handler;

public class StubUiManager extends BaseUiManager {

	private int frameId;
	private String title;

	public StubUiManager(final Activity attachedActivity,
			final Handler messageHandler, final int framId, final String text) {
		super(attachedActivity, messageHandler);

		this.frameId = framId;
		this.title = text;
	}

	/**
	 * Has no controller, so callers of getController must handle null.
	 */
	public BaseController getController() {
		
		return null;
	}

	public void init() {
		
	}
	
}
