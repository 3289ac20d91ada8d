package unnamed;

/**
 * What the downloader tells the one that queued a file (UpdateManager).
 */
public interface UpdateCallback {
	/** The file is saved: its folder and its name. */
	void onDownloadFinish(String pathname, String mimetype);

	/** Bytes so far of the file of that name; first with its first bytes (the download has begun). */
	void onProgress(String name, boolean first, long pos, long total);

	/** A message for the user (a failed download). */
	void onMessage(String message);

	/** The downloader has stopped: nothing is downloading any more. */
	void clearDownloading();
}
