/*
 * Resolves configuration and cache files against the current activity's Context from AppGateway,
 * returning streams or file metadata. Reads try app-private internal storage first and fall back
 * to bundled assets, while writes go to internal storage. A second group of methods works inside
 * the cache directory to open, create, count matching entries and read modification times. When no
 * context is available or a file cannot be opened, every method returns null, -1 or 0 instead of
 * throwing. Boolean flags are passed on to a shared-preferences writer.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ConfigFileStore extends AbstractConfigManager {
	/**
	 * The writer keeps a back reference to this store.
	 */
	private PreferenceWriter prefStore = new PreferenceWriter(this);

	public ConfigFileStore() {
	}

	public InputStream openInputStream(String name) {
		// 防止第一个字符为“/”而读取不到数据的情况
		name = (name.startsWith("/")) ? name.substring(1) : name;

		InputStream is = null;
		Context ctx = AppGateway.getCurrentActivity();

		if (ctx != null) {
			// openFileInput throws IllegalArgumentException for names that contain a path
			// separator, so both that case and a missing file fall back to the assets, where paths
			// like "conf/app.xml" are accepted.
			try {
				is = ctx.openFileInput(name);
			} catch (FileNotFoundException e1) {
				try {
					is = ctx.getAssets().open(name);
				} catch (IOException ex) {
					Logger2.error("AndroidConfigManager", "open asset file error1:" + name);
				}
			} catch (IllegalArgumentException ex) {
				try {
					is = ctx.getAssets().open(name);
				} catch (IOException ex2) {
					Logger2.error("AndroidConfigManager", "open asset file error2:" + name);
				}
			} catch (Exception e) {
				Logger2.error("AndroidConfigManager", "can't open fileStream:" + name);
			}
		}

		// Null when there is no activity or neither source could be opened.
		return is;
	}



	public void putBoolean(String key, boolean value) {
		prefStore.putBoolean(key, value);
	}

	public OutputStream openOutputStream(String name) {
		// "/settings.cfg" becomes "settings.cfg" here too, matching the read side.
		name = (name.startsWith("/")) ? name.substring(1) : name;

		OutputStream os = null;

		Context ctx = AppGateway.getCurrentActivity();
		if (ctx != null) {
			try {
				// MODE_PRIVATE truncates existing content instead of appending.
				os = ctx.openFileOutput(name, Context.MODE_PRIVATE);
			} catch (FileNotFoundException e1) {
				Logger2.error("AndroidConfigManager", "can't find file:" + name);
			}
		}
		return os;
	}

	public InputStream openFile(String name) {
		InputStream in = null;
		if (name != null) {
			Context ctx = AppGateway.getCurrentActivity();
			if (ctx != null) {
				File dir = ctx.getCacheDir();

				File f = new File(dir, name);
				// A missing file returns null early, and the catch below handles files that exist
				// but still cannot be opened.
				if (!f.exists()) {
					return null;
				}

				try {
					in = new FileInputStream(f);
				} catch (FileNotFoundException ex) {
					Logger2.error("AndroidConfigManager", "can't find cache file:" + name);
				}
			}
		}

		return in;
	}

	public OutputStream createOutputStream(String name) {
		OutputStream out = null;

		if (name != null) {
			Context ctx = AppGateway.getCurrentActivity();

			if (ctx != null) {
				File dir = ctx.getCacheDir();
				File f = new File(dir, name);

				try {
					// Creates or truncates the cache file.
					out = new FileOutputStream(f);
				} catch (FileNotFoundException ex) {
					Logger2.error("AndroidConfigManager", "can't open cache file:" + name);
				}
			}
		}

		return out;
	}

	public int getFileVersion(String name) {
		// -1 separates a null name or missing context from 0, which is returned when listing
		// fails.
		int version = -1;

		if (name != null) {
			Context ctx = AppGateway.getCurrentActivity();

			if (ctx != null) {
				final File dir = ctx.getCacheDir();
				final File[] files = dir.listFiles(new CacheFileFilter(this,
						dir, name));

				// The version is the count of cache entries accepted by CacheFileFilter, so three
				// accepted files give version 3.
				version = (files == null) ? 0 : files.length;
			}
		}

		return version;
	}

	public long getFileTime(String name) {
		long time = 0;

		if (name != null) {
			Context ctx = AppGateway.getCurrentActivity();

			if (ctx != null) {
				File dir = ctx.getCacheDir();
				String filePath = dir.getPath() + File.separator + name;
				File file = new File(filePath);

				if (file != null && file.exists()) {
					// Milliseconds since the epoch; the time stays 0 when the file is absent.
					time = file.lastModified();
				}
			}
		}

		return time;
	}
}
