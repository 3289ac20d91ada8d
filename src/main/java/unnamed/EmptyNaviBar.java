package unnamed;

/**
 * The navigation bar of a page queue whose layout has none (PageQueue): it does nothing, so the
 * queue needs no null checks.
 */
public class EmptyNaviBar implements PageLifecycle {
	public void onForeground() {
	}

	public void onBackground() {
	}

	public void onRemove() {
	}

	public void onActivity() {
	}

	public void parseRuntimeParam(Payload runtimeParam) {
	}

	public void onPageFinishInflate() {
	}

	public void lock() {
	}

	public void unlock() {
	}

	/**
	 * Always 0, whatever the request.
	 */
	public int OnNotifyProcess(String requestOp) {
		return 0;
	}
}
