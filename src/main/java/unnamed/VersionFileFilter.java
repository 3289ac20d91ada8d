/*
 * Filename filter that selects vc_ version marker files from the app files directory it was built
 * with.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class VersionFileFilter
implements FilenameFilter {
    final PassportManager owner;
    private final File filesDir;

    VersionFileFilter(PassportManager owner, File file) {
        super();
        
        this.owner = owner;
        this.filesDir = file;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Identity comparison holds because File.listFiles passes the very File it was called on
        // as dir.
        return dir == this.filesDir && filename.startsWith("vc_");
    }
}
