/*
 * Runnable that removes its FloatingWindow's view when it runs; hide posts or runs it.
 */
package unnamed;

class HideViewRunnable implements Runnable {

	final FloatingWindow  owner;

	HideViewRunnable(FloatingWindow floatingwindow) {
		this.owner = floatingwindow;
	}

	@Override
	public void run() {
		FloatingWindow.doRemoveView(this.owner);
	}
}
