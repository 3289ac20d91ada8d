/*
 * Turns the dialog's spinner 20 degrees about a point near its centre and reschedules itself every
 * 80 ms. It stops when the spinner is null or when onStop removes it.
 */
package unnamed;

class SpinnerRotateTask implements Runnable {

	final LoadingDialog dialog;

	SpinnerRotateTask(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.spinner != null) {
			dialog.spinner.getImageMatrix().postRotate(20.0F, (1.0F * dialog.spinner.getWidth()) / 2.0F - 1.5F,
					(1.0F * dialog.spinner.getHeight()) / 2.0F - 1.5F);
			dialog.spinner.invalidate();
			dialog.handler.postDelayed(dialog.rotateTask, 80L);
		}
	}
}
