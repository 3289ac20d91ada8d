/*
 * Runnable that calls showView on its FloatingWindow; show posts it to the main thread.
 */
package unnamed;

class ShowViewRunnable implements Runnable {

	final FloatingWindow  owner;

	ShowViewRunnable(FloatingWindow floatingwindow) {
		this.owner = floatingwindow;
	}

	@Override
	public void run() {
		this.owner.showView();
	}
}
