/*
 * Runnable that removes the owning window's view; FloatingWindow2 runs or posts it to hide, and
 * FloatingToast schedules it on a timeout.
 */
package unnamed;

class DetachRunnable implements Runnable {
    final FloatingWindow2 owner;

    DetachRunnable(FloatingWindow2 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.detachView();
    }
}
