package unnamed;

/**
 * Shared state behind the app window; subclasses fill the fields, so every getter returns null
 * before init and after exitApp.
 */
public abstract class AppFrameBase{
	protected AppWindow frame;
	
	protected ItemTable itemTable;
	protected HandlerResolver handlerResolver;
	protected UpdateManager updateManager;
	
	protected ResourceLoader settings;
	protected FrameGroupTable groupTable;
	protected FlagHolder flagHolder;
	
	protected DataCache dataCache;
	protected SelectionState selection;
	
	protected FrameHelper helper;
	
	protected StockSyncManager stockSync;
	protected StockRepository dbHelper;
	protected ServiceHelper serviceHelper;
	protected PageFactory pageFactory;
	
	public abstract void dispatchEvent(ValueMessage event);

	/**
	 * An alias for dispatchEvent.
	 */
	public void handleMessage(ValueMessage event) { dispatchEvent(event); }
	
	public abstract void dispatchMessage(ValueHolder msg);
	
	public abstract void start();
	
	public void forwardEvent(ValueMessage event) { 
		if(frame != null)
			frame.postEvent(event);
	}
	
	public abstract void pause();
	
	public abstract void sendRefreshMessage();
	
	public abstract void exitApp();
	
	public abstract void resume();
	
	public abstract void stop();
	
	public AppWindow getFrame() {
		return frame;
	}

	/**
	 * getAppWindow and getUiManager return the same window as getFrame.
	 */
	public AppWindow getAppWindow() { return getFrame(); }

	public AppWindow getUiManager() { return getFrame(); }

	public ResourceLoader getSettings() {
		return settings;
	}

	public ItemTable getItemTable() {
		return itemTable;
	}
	
	public SelectionState getSelection() {
		return selection;
	}

	/**
	 * This and the six getters after it all return the one SelectionState.
	 */
	public SelectionState getSelectionState() { return getSelection(); }

	public SelectionState getTradeService() { return getSelection(); }

	public SelectionState getSession() { return getSelection(); }

	public SelectionState getUserInfo() { return getSelection(); }

	public SelectionState getLoginManager() { return getSelection(); }

	public SelectionState getUserSession() { return getSelection(); }

	public SelectionState getTradeAccount() { return getSelection(); }
	
	public FrameGroupTable getGroupTable() {
		return groupTable;
	}

	public HandlerResolver getHandlerResolver() {
		return handlerResolver;
	}

	public DataCache getDataCache() {
		return dataCache;
	}
	
	public UpdateManager getUpdateManager() {
		return updateManager;
	}
	
	public FrameHelper getHelper(){
		return helper;
	}
	
	/**
	 * Opens the frame handed back (from the landscape view) with its stock; null drops it.
	 */
	public void setPendingFrame(ValueHolder pending) {
		if (pending != null)
			dispatchMessage(pending);
	}

	/**
	 * Drops the window's pages; called before the trading Hexin finishes.
	 */
	public void release() {
		if (frame != null)
			frame.release();
	}

	/**
	 * Shows the page in front again (RedrawMessage).
	 */
	public void flushScreen() {
		if (frame != null)
			frame.redraw();
	}

	/**
	 * Closes the page in front and goes back to the one before (ClearStateMessage).
	 */
	public void clearState() {
		if (frame != null)
			frame.goBack();
	}

	/**
	 * Forgets the frame request shown last, with its parameter (message 7527, before the screen
	 * is shown again).
	 */
	public void clearRecord() {
		if (frame != null)
			frame.frame = new ValueMessage(0, 0);
	}

	/**
	 * The download panel (messages 7522, 7526, 7529): the window's progress dialog.
	 */
	public AppWindow getPanel() {
		return frame;
	}

	/**
	 * Throws if updateManager is null; AppFrame.init does not set it and exitApp clears it.
	 */
	public void pauseUpdate(){
		getUpdateManager().pauseUpgrade();
	}
}
