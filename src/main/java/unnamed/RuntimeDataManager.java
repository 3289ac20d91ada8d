/*
 * Lazily created singleton that maps frame ids to instance ids. When a frame arrives, it passes
 * the matching instance id to the callback and drops the mapping. getInstance is not synchronized.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;

public class RuntimeDataManager {
	public static RuntimeDataManager instance;
	private HashMap frameIds = new HashMap();
	private FrameCallback callback;
	
	private RuntimeDataManager() {
		
	}
	public static RuntimeDataManager getInstance() {
		if (instance == null) {
			instance = new RuntimeDataManager();
		}
		return instance;
	}

	public void onFrameReceived(int frameId) {
		if (frameId != 0) {
			// frameId is autoboxed to an Integer key for the lookup.
			Integer instanceId = (Integer) frameIds.get(frameId);
			Log.d("RuntimeDataManager", "receiveFrameId" + instanceId);
			// The entry is kept when the value is 0 or no callback is set, so a later call for the
			// same frame can still fire.
			if (instanceId != null && instanceId.intValue() != 0 && callback != null) {
				callback.update(instanceId);
				frameIds.remove(frameId);
			}
		}
	}
	
}
