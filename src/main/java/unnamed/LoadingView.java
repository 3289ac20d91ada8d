package unnamed;

/**
 * A view that shows that a request is on its way (the bind-mobile views; their timeout tasks end
 * the showing).
 */
public interface LoadingView {
	/**
	 * true shows that a request is on its way; false ends the showing.
	 */
	void showLoading(boolean loading);
}
