/*
 * Runnable that attaches the owning FloatingWindow2's view when run; show() posts it to the main
 * looper from other threads.
 */
package unnamed;

class AttachRunnable implements Runnable {
    final FloatingWindow2 owner;

    AttachRunnable(FloatingWindow2 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.attachView();
    }
}
