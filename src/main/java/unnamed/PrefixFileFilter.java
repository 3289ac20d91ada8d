/*
 * Accepts names that start with a prefix, but only inside the exact File object it was built with,
 * since dir is compared by identity.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class PrefixFileFilter implements FilenameFilter {
    private final File directory;
    private final String prefix;

    PrefixFileFilter(File directory, String prefix) {
        this.directory = directory;
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return dir == this.directory && name.startsWith(this.prefix);
    }
}
