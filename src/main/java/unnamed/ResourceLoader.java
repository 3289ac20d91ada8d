package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The trading app's settings and data files: the properties of ths/appconfig.properties, and the
 * data files under ths/ and qs/, looked up first in the files directory (where an update puts
 * them) and then in the assets.
 */
public class ResourceLoader {
	/**
	 * This path is looked up in the files directory first, then in the assets.
	 */
	private static final String SETTINGS_FILE = "ths/appconfig.properties";

	private AppFrame appFrame;
	private Properties properties;

	public ResourceLoader(AppFrame appFrame) {
		this.appFrame = appFrame;
	}

	private Context getContext() {
		AppWindow window = appFrame.getFrame();
		return window != null ? window.getContext() : null;
	}

	/**
	 * Loads the settings; a missing file leaves them empty, so every lookup gives its default.
	 */
	public void initialize() {
		properties = new Properties();
		InputStream input = openInputStream(SETTINGS_FILE);
		if (input != null) {
			try {
				// Read as UTF-8, so values are not limited to the ISO-8859-1 that
				// Properties.load(InputStream) would assume.
				properties.load(new InputStreamReader(input, "UTF-8"));
			} catch (IOException e) {
				// A read error is only logged, so initialize never throws.
				Logger2.log("ResourceLoader", e.toString());
			} finally {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The file of that path under the files directory, else the asset; null when neither exists.
	 */
	private InputStream openInputStream(String name) {
		Context context = getContext();
		// Without a window there is no context, so nothing can be opened and the settings stay
		// empty.
		if (context == null)
			return null;
		File file = new File(context.getFilesDir(), name);
		try {
			// A file under the files directory shadows the asset of the same path.
			if (file.isFile())
				return new FileInputStream(file);
			return context.getAssets().open(name);
		} catch (IOException e) {
			return null;
		}
	}

	public LittleEndianInputStream openStream(String name) {
		InputStream input = openInputStream(name);
		return input != null ? new LittleEndianInputStream(input) : null;
	}

	private String getString(String key) {
		// Before initialize there are no properties, so every lookup gives its default.
		return properties != null ? properties.getProperty(key) : null;
	}

	/**
	 * The setting as an int; defValue when it is missing or not a number.
	 */
	public int getInt(String key, int defValue) {
		String value = getString(key);
		if (value == null)
			return defValue;
		try {
			// Spaces around the value are dropped, e.g. " 12 " gives 12.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}
