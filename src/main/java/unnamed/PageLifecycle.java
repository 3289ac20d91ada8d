package unnamed;

/**
 * Lifecycle callbacks a page receives from its host.
 */
public interface PageLifecycle {

	void onForeground();
	
	void onBackground();
	
	void onRemove();
	
	void onActivity();
	
	void screenChange();
	
	void parseRuntimeParam(RuntimeParam runtimeParam);
	
	void onPageFinishInflate();
	
	void lock();
	
	void unlock();
	
	int OnNotifyProcess(String requestOp);
}
