/*
 * When run, deletes the path only if it exists and is a regular file; directories and missing
 * paths are left alone.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJRiskTest;

import java.io.File;

public class FileDeleter implements Runnable {
    final KFSJJRiskTest owner;
    private final File file;

    public FileDeleter(KFSJJRiskTest owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }
}
