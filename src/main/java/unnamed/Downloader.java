package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

/**
 * The download queue of the software update: one thread fetches the queued files over HTTP one
 * after the other into their folders, and reports to each file's callback.
 */
public class Downloader implements Runnable {
	/**
	 * Made on first use by getInstance; shutdown sets it back to null so the next getInstance
	 * starts a fresh queue.
	 */
	private static Downloader instance = null;

	private final Vector tasks = new Vector();
	private volatile Thread worker;
	private volatile boolean stopped;

	public static synchronized Downloader getInstance() {
		if (instance == null) {
			instance = new Downloader();
		}
		return instance;
	}

	/**
	 * Stops the downloads and drops the queue and the instance.
	 */
	public static synchronized void shutdown() {
		if (instance != null) {
			instance.stopAll();
			instance.clearAll();
			instance = null;
		}
	}

	public synchronized void addTask(FileItem item, UpdateCallback cb) {
		if (item == null)
			return;
		// Stored as { item, callback } in that order, which run relies on when it casts; the
		// callback may be null.
		tasks.add(new Object[] { item, cb });
		// A new task lifts an earlier stop, so the worker started next will fetch it.
		stopped = false;
		// At most one worker runs; a running worker picks up the new task from the queue.
		if (worker == null) {
			worker = new Thread(this, "Downloader");
			worker.start();
		}
	}

	/**
	 * Stops the downloads and empties the queue, so that a new set of files can be queued.
	 */
	public void reset() {
		stopAll();
		clearAll();
	}

	/**
	 * Stops the file being fetched; the worker ends.
	 */
	public synchronized void stopAll() {
		stopped = true;
		if (worker != null)
			worker.interrupt();
		// Clearing the field makes the old thread find it is no longer the worker at its next
		// check, even if it misses the interrupt.
		worker = null;
	}

	public synchronized void clearAll() {
		tasks.clear();
	}

	private synchronized Object[] nextTask() {
		// A thread that is no longer the worker gets null and ends. When the worker finds the
		// queue empty it clears the slot, so the next addTask starts a thread.
		if (stopped || tasks.isEmpty() || worker != Thread.currentThread()) {
			if (worker == Thread.currentThread())
				worker = null;
			return null;
		}
		return (Object[]) tasks.remove(0);
	}

	public void run() {
		UpdateCallback last = null;
		Object[] task;
		while ((task = nextTask()) != null) {
			FileItem item = (FileItem) task[0];
			UpdateCallback cb = (UpdateCallback) task[1];
			last = cb;
			try {
				if (download(item, cb) && cb != null)
					cb.onDownloadFinish(item.getPath(), item.getFileName());
			} catch (IOException e) {
				Logger2.warn("Downloader", item.getUrl() + " " + e.toString());
				if (cb != null)
					cb.onMessage(e.toString());
			}
		}
		// Only the callback of the last task taken is told that downloading ended.
		if (last != null)
			last.clearDownloading();
	}

	/**
	 * Fetches the file into its folder; false when stopped before the end.
	 */
	private boolean download(FileItem item, UpdateCallback cb) throws IOException {
		File dir = new File(item.getPath());
		if (!dir.exists())
			dir.mkdirs();
		File file = new File(dir, item.getFileName());
		HttpURLConnection connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
		InputStream in = null;
		OutputStream out = null;
		try {
			// -1 when the server sends no length; it is passed on as total as it is.
			long total = connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			long pos = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				// Checked after each read, so a stop ends the fetch within one 4096-byte block;
				// the part already written stays on disk.
				if (stopped || worker != Thread.currentThread())
					return false;
				out.write(buffer, 0, n);
				// The first bytes open the progress page (UpdateManager posts 2053, whose
				// DownloadProgress then listens); the rest go to that listener.
				if (cb != null)
					cb.onProgress(item.getFileName(), pos == 0, pos + n, total);
				// Example: after blocks of 4096 and 1000 bytes, the calls report 4096 and then
				// 5096.
				pos += n;
			}
			return true;
		} finally {
			if (out != null)
				out.close();
			if (in != null)
				in.close();
			connection.disconnect();
		}
	}
}
