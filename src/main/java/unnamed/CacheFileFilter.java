package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {
	final ConfigFileStore owner;
	private final File dir;
	private final String prefix;

	CacheFileFilter(ConfigFileStore store, File fileDir, String filePrefix) {
		owner = store;
		dir = fileDir;
		prefix = filePrefix;
	}

	/**
	 * The dir check is by identity, so only the exact File passed in matches.
	 */
	public boolean accept(File d, String name) {
		return d == dir && name.startsWith(prefix);
	}
}
