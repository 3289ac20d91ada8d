package unnamed;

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

	public AppWindow getAppWindow() { return getFrame(); }

	public ResourceLoader getSettings() {
		return settings;
	}

	public ItemTable getItemTable() {
		return itemTable;
	}
	
	public SelectionState getSelection() {
		return selection;
	}
	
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

	public void pauseUpdate(){
		getUpdateManager().pauseUpgrade();
	}
}
