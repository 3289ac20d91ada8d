/*
 * One spinner step for RotatingLoadingDialog: it rotates the image matrix 20 degrees about a point
 * near the view's centre, redraws, and reposts itself 80 ms later, about 250 degrees per second.
 */
package unnamed;

class RotateRunnable implements Runnable {
    final RotatingLoadingDialog dialog;

    RotateRunnable(RotatingLoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        if (dialog.spinner != null) {
            dialog.spinner.getImageMatrix().postRotate(
                    20.0f,
                    1.0f * dialog.spinner.getWidth() / 2.0f - 1.5f,
                    1.0f * dialog.spinner.getHeight() / 2.0f - 1.5f);
            dialog.spinner.invalidate();
            // Self-reposting keeps the loop running until the dialog's onStop removes the pending
            // callback.
            dialog.handler.postDelayed(dialog.rotateRunnable, 80);
        }
    }
}
