/*
 * Runnable that writes a captured string into the text view returned by
 * DownloadProgress.getProgressText for the given DownloadProgress.
 */
package unnamed;

import com.evtanix.duliweituo.android.update.component.DownloadProgress;

public class DownloadTextRunnable implements Runnable {
	final DownloadProgress progres;
	private final String s;

	public DownloadTextRunnable(DownloadProgress downloadprogress, String s1) {
		progres = downloadprogress;
		s = s1;
	}

	public void run() {
		DownloadProgress.getProgressText(progres).setText(s);
	}
}
