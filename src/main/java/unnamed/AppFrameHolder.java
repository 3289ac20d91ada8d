/*
 * Lazily creates one process-wide holder that owns an ItemFactory and the AppFrame, each built on
 * first static access. release() drops both and the holder, so later calls build fresh objects.
 * The instance accessors all read through getAppFrame().
 */
package unnamed;

public class AppFrameHolder{
	private static AppFrameHolder instance;// 单例模式

	private ItemFactory frameManager;
	private AppFrameBase appFrame;

	private AppFrameHolder() {

	}

	public static AppFrameHolder getInstance() {
		if (instance == null)
			instance = new AppFrameHolder();
		return instance;
	}

	/**
	 * Clearing the fields before nulling instance also empties a holder that a caller still
	 * references.
	 */
	public static void release() {
		if (instance != null) {
			instance.clearReferences();
		}
		instance = null;
	}

	public static ItemFactory getFrameManager() {
		AppFrameHolder holder = getInstance();

		if (holder.frameManager == null)
			holder.frameManager = new ItemFactory();

		return holder.frameManager;
	}

	public static AppFrameBase getAppFrame() {
		AppFrameHolder holder = getInstance();

		if (holder.appFrame == null)
			holder.appFrame = new AppFrame();

		return holder.appFrame;
	}

	public SelectionState getAccount() {
		return getAppFrame().getSelection();
	}

	public ItemTable getItemTable() {
		return getAppFrame().getItemTable();
	}

	public ResourceLoader getAssetLoader() {
		return getAppFrame().getSettings();
	}

	public AppWindow getAppComponent() {
		return getAppFrame().getFrame();
	}

	private void clearReferences() {
		frameManager = null;
		appFrame = null;
	}
}
