/*
 * Filename filter that selects am_passport_ marker files from the app files directory it was built
 * with.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class PassportFileFilter
implements FilenameFilter {
    final PassportManager owner;
    private final File filesDir;

    PassportFileFilter(PassportManager owner, File file) {
        super();
        this.owner = owner;
        this.filesDir = file;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Identity comparison holds because File.listFiles passes the very File it was called on
        // as dir.
        return dir == this.filesDir && filename.startsWith("am_passport_");
    }
}
