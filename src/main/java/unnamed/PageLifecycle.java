/*
 * Page lifecycle callbacks; only screenChange has a default, an empty body, so implementers need
 * not override it.
 */
package unnamed;

public interface PageLifecycle {

	void onForeground();
	
	void onBackground();
	
	void onRemove();
	
	void onActivity();
	
	default void screenChange() {}
	
	void parseRuntimeParam(Payload runtimeParam);
	
	void onPageFinishInflate();
	
	void lock();
	
	void unlock();
	
	int OnNotifyProcess(String requestOp);
}
