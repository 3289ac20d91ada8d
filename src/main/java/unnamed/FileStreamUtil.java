/*
 * Opens streams and reads bytes in app-private storage through an Android Context. openInputStream
 * tries the app files directory first and falls back to the APK assets, and readFileBytes builds
 * on it; the other openers work on the files or cache directory directly. Failures are printed or
 * swallowed and come back as a null stream, so callers must check for null and close what they
 * get.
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

public class FileStreamUtil {
    /**
     * openFileInput, openFileOutput and asset paths take names relative to their root, so
     * "/cfg.xml" becomes "cfg.xml"; only one leading slash is removed.
     */
    private static String stripLeadingSlash(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    public static InputStream openInputStream(Context context, String path) {
        InputStream stream = null;
        String relActualeName = stripLeadingSlash(path);
        if (context != null) {
            try {
                stream = context.openFileInput(relActualeName);
            } catch (FileNotFoundException e) {
                try {
                    stream = context.getAssets().open(relActualeName);
                } catch (FileNotFoundException e1) {
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } catch (IllegalArgumentException e) {
                try {
                    stream = context.getAssets().open(relActualeName);
                } catch (FileNotFoundException e1) {
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return stream;
    }

    public static OutputStream openOutputStream(Context context, String path) {
        FileOutputStream os = null;
        String relActualeName = stripLeadingSlash(path);
        if (context != null) {
            try {
                // MODE_PRIVATE replaces any existing file of that name rather than appending to
                // it.
                os = context.openFileOutput(relActualeName, Context.MODE_PRIVATE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return os;
    }

    /**
     * Unlike openInputStream, this does not strip the path and has no assets fallback; a missing
     * file gives null.
     */
    public static InputStream openFilesDirStream(Context context, String path) {
        FileInputStream fis = null;
        if (path != null && context != null) {
            File dir = context.getFilesDir();
            File file = new File(dir, path);
            if (!file.exists()) {
                return null;
            }

            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return fis;
    }

    public static OutputStream openCacheOutputStream(Context context, String path) {
        FileOutputStream fos = null;
        if (path != null && context != null) {
            File dir = context.getCacheDir();
            File file = new File(dir, path);

            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return fos;
    }

    /**
     * Returns -1 when context or prefix is null, which is distinct from 0 for no matching files or
     * an unreadable directory.
     */
    public static int countCacheFiles(Context context, String prefix) {
        if (prefix != null && context != null) {
            File dir = context.getCacheDir();
            File[] files = dir.listFiles(new PrefixFileFilter(dir, prefix));
            return files == null ? 0 : files.length;
        }
        return -1;
    }

    public static byte[] readFileBytes(Context context, String path) {
        byte[] data = null;
        InputStream is = openInputStream(context, path);
        if (is != null) {
            try {
                // available() is taken as the whole file size. An empty file returns null rather
                // than an empty array, and so does an IOException.
                int size = is.available();
                if (size != 0) {
                    data = new byte[size];
                    is.read(data);
                }
            } catch (IOException e) {
                data = null;
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                }

            }
        }

        return data;
    }
}
