/*
 * Tracks two version numbers from the bundled config and clears or marks storage when they change.
 * checkAndUpdateVersion compares resource_version with a vc_<n> marker in the app files directory.
 * On mismatch it wipes files, databases, cache, most shared preferences and root-level passport
 * files on external storage, then writes the new marker. updatePassportVersion does the same
 * bookkeeping for install_version with am_passport_<n> markers, kept in the files directory and
 * under <external storage>/hexin/passport, where savePassport and loadPassport also write and read
 * raw byte files. Markers are empty files; the version lives only in the name.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PassportManager {
    
    private Context context = null;
    private int resourceVersion = 0;
    private int installVersion = 0;
    
    /**
     * Set by checkAndUpdateVersion and then read by saveResourceVersionFile to locate the old
     * marker, so that call order must hold.
     */
    private int savedResourceVersion = 0;
    private int savedPassportVersion = 0;

    public PassportManager(Context context) {
        this.context = context;
        // If the asset cannot be loaded, both versions stay 0.
        PropertyLoader appConfig = loadAssetProperties( "ths/appconfig.properties");
        if (appConfig != null) {
            // A value that Integer.parseInt rejects throws NumberFormatException out of the
            // constructor.
            resourceVersion = Integer.parseInt(appConfig.getProperty("resource_version"));
            installVersion = Integer.parseInt(appConfig.getProperty("install_version"));
        }
    }

    /**
     * Deletes only entries whose own name starts with "passport": "passport.dat" goes,
     * "am_passport_3" stays. A non-empty directory fails to delete without any error.
     */
    private void deletePassportFiles(File[] files) {
        if (files == null)
            return;
        File file = null;
        for (int i = 0; i < files.length; i++) {
            file = files[i];
            if (file.getName().startsWith("passport")) {
                file.delete();
            }
        }
    }

    /**
     * Returns true only when the directory already existed; when it is created here, or creation
     * fails, the result is false.
     */
    private boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
            return false;
        }
        return true;
    }

    /**
     * Deletes the entry in the app files directory whose name equals fileName exactly; with no
     * match nothing happens.
     */
    private void deleteAppFile(String fileName) {
        if (context == null || fileName == null)
            return;
        File file = null;
        File[] files = context.getFilesDir().listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            file = files[i];
            if (fileName.equals(file.getName())) {
                file.delete();
            }
        }
    }

    /**
     * Runs only when external storage is mounted. If the passport directory already existed, its
     * old am_passport_ markers are removed first. Then an empty am_passport_<installVersion> file
     * is created; for example, installVersion 12 gives .../hexin/passport/am_passport_12.
     */
    private void createVersionMarkerOnSdcard() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String ver_dir = getPassportDir();
            if (ensureDirectory(ver_dir)) {
                File file = new File(ver_dir);
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        file = files[i];
                        if (file != null)
                            if (file.getName().startsWith("am_passport_")) {
                                file.delete();
                            }
                    }
                }
            }
            
            String fileName = ver_dir + File.separator +"am_passport_" + installVersion;
            File file = new File(fileName);
            try {
                // createNewFile keeps an existing file and returns false. An IOException, such as
                // the one raised when the parent directory could not be made, is only printed.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.log("checkFileInSdcard failed!!");
        }
    }

    private void createAppFile(String fileName) {
        if (context == null)
            return;
        File filesDir = context.getFilesDir();
        File file = new File(filesDir, fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * AssetManager paths are relative, so a leading slash is dropped. Returns null with no context
     * or when opening fails. If loading throws after the object is created, that object is
     * returned with whatever it had read.
     */
    private PropertyLoader loadAssetProperties(String name) {
    	if (context == null) return null;
    	PropertyLoader properties = null;
        if (name.startsWith("/"))
            name = name.substring(1);
        InputStream inputStream = null;
        try {
        	inputStream = context.getAssets().open(name);
            if (inputStream != null) {
            	properties = new PropertyLoader();
            	properties.load(new InputStreamReader(inputStream, "UTF-8"));
                inputStream.close();
            } else {
                properties = null;
            }
        }catch (FileNotFoundException fnfe) {
            try {
				context.getAssets().open(name);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }catch (IllegalArgumentException e) {
        	try {
				context.getAssets().open(name);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
        }catch (Exception e) {
        	e.printStackTrace();
        }
        return properties;
    }
    
    /**
     * Builds <external storage root>/hexin/passport without checking storage state; each caller
     * checks that storage is mounted first.
     */
    private String getPassportDir() {
        String ver_dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        ver_dir = ver_dir + File.separator + "hexin";
        ver_dir = ver_dir + File.separator + "passport";
        return ver_dir;
    }
    
    /**
     * Removes passport-prefixed entries directly in the external storage root, not in the
     * hexin/passport subdirectory.
     */
    private void clearSdcardRoot() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File passportPath = Environment.getExternalStorageDirectory();
            if (passportPath.exists()) {
                deletePassportFiles(passportPath.listFiles());
            }
        }
    }

    /**
     * Wipes local app data one directory level deep; entries that fail to delete, such as
     * non-empty subdirectories, stay silently.
     */
    private void clearAppData() {
        if (context == null)
            return;
        // 清理 files 目录
        File file = null;
        File dataDir = context.getFilesDir();
        File[] appfiles = dataDir.listFiles();
        if (appfiles != null) {
            for (int i = 0; i < appfiles.length; i++) {
                file = appfiles[i];
                // Keeps passport.dat and am_passport_ markers. vc_ markers are deleted here too,
                // and checkAndUpdateVersion writes a fresh one afterwards.
                if (!"passport.dat".equals(file.getName()) && !file.getName().startsWith("am_passport_")) {
                    file.delete();
                }
            }
        }

        // 清理 databases 目录
        String filesDirPath = dataDir.getAbsolutePath();//getFileDir的目录
        // Derives the sibling directory from the files path, so /data/data/pkg/files becomes
        // /data/data/pkg/databases. lastIndexOf picks the final "files", so an earlier occurrence
        // in the path is ignored.
        String dataDirPath = filesDirPath.substring(0, filesDirPath.lastIndexOf("files")) + "databases";
        dataDir = new File(dataDirPath);
        appfiles = dataDir.listFiles();
        if (appfiles != null) {
            for (int i = 0; i < appfiles.length; i++) {
                file = appfiles[i];
                file.delete();
            }
        }

        // 清理 cache 目录
        File cacheDir = context.getCacheDir();
        appfiles = cacheDir.listFiles();
        if (appfiles != null) {
            for (int i = 0; i < appfiles.length; i++) {
                file = appfiles[i];
                file.delete();
            }
        }

        // 清理 shared_prefs 目录，保留免责声明和快捷入口的设置
        String sharedPrefsDirStr = filesDirPath.substring(0, filesDirPath.lastIndexOf("files")) + "shared_prefs";
        File sharedPrefsDir = new File(sharedPrefsDirStr);
        appfiles = sharedPrefsDir.listFiles();
        String spfName;
        if (appfiles != null) {
            for (int i = 0; i < appfiles.length; i++) {
                file = appfiles[i];
                spfName = file.getName();
                // The substrings may appear anywhere in the file name, and any such file survives.
                if (spfName.indexOf("_sp_disclaimer") >= 0 || spfName.indexOf("_sp_shortcut") >= 0)
                    continue;
                file.delete();
            }
        }

        clearSdcardRoot();
    }
    
    /**
     * Returns the number after vc_ when exactly one vc_ file exists, e.g. vc_37 gives 37. Zero or
     * several files, or a non-numeric suffix, give 0. With no context it returns
     * Integer.MAX_VALUE; the cleanup and marker writing that a mismatch triggers then both return
     * early for lack of context.
     */
    private int readSavedResourceVersion() {
        if (context == null)
            return Integer.MAX_VALUE;
        File filesDir = context.getFilesDir();
        File[] versionFiles = filesDir.listFiles(new VersionFileFilter(this, filesDir));
        String name;
        if ((versionFiles != null ? versionFiles.length : 0) == 1) {
            name = versionFiles[0].getName();
        } else {
            return 0;
        }
        name = name.substring("vc_".length());
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    /**
     * Same rule for am_passport_ files: am_passport_5 gives 5, no single marker gives 0, and no
     * context gives Integer.MAX_VALUE.
     */
    private int readSavedPassportVersion() {
        if (context == null)
            return Integer.MAX_VALUE;
        File filesDir = context.getFilesDir();
        File[] passportVersionFiles = filesDir.listFiles(new PassportFileFilter(this, filesDir));
        String name;
        if ((passportVersionFiles != null ? passportVersionFiles.length : 0) == 1) {
            name = passportVersionFiles[0].getName();
        } else {
            return 0;
        }
        name = name.substring("am_passport_".length());
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    /**
     * Removes vc_<savedResourceVersion> when that value is nonzero, then creates
     * vc_<resourceVersion>; for example, old 3 and new 4 deletes vc_3 and creates vc_4.
     */
    private void saveResourceVersionFile() {
        if (context == null)
            return;
        File filesDir = context.getFilesDir();
        File file = new File(filesDir, "vc_" + resourceVersion);
        try {
            if (savedResourceVersion != 0) {
                File savedVersionCodeFile = new File(filesDir, "vc_" + savedResourceVersion);
                if (savedVersionCodeFile.exists()) {
                    savedVersionCodeFile.delete();
                }
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A missing marker reads as 0, so with resource_version 0 or no config nothing is cleared. Any
     * other difference, up or down, triggers the wipe and a new marker.
     */
    public void checkAndUpdateVersion() {
        boolean isVersionUpdated = false;

        savedResourceVersion = readSavedResourceVersion();
        if (savedResourceVersion != resourceVersion) {
            clearAppData();
            isVersionUpdated = true;
        }

        if (isVersionUpdated) {
            saveResourceVersionFile();
        }
    }

    /**
     * Writes dataArr as the whole content of .../hexin/passport/fileName, since FileOutputStream
     * truncates existing content. When storage is unmounted it only logs. IOExceptions are
     * printed, not thrown.
     */
    public void savePassport(byte[] dataArr, String fileName) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                String ver_dir = getPassportDir();
                ensureDirectory(ver_dir);
                String fn = ver_dir + File.separator + fileName;
                File passportFile = new File(fn);
                if (!passportFile.exists()) {
                    passportFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(passportFile);
                fos.write(dataArr);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.log("savePassportInSdcard failed!!");
        }
    }

    /**
     * Returns null when storage is unmounted, the file is absent or reading throws an IOException.
     */
    public byte[] loadPassport(String fileName) {
        byte[] bytes = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                String ver_dir = getPassportDir();
                String fn = ver_dir + File.separator + fileName;
                File passportFile = new File(fn);
                if (!passportFile.exists()) {
                    Logger2.log("loadPassportInSdcard file not exist!!  path = " + fn);
                } else {
                    FileInputStream fis = new FileInputStream(passportFile);
                    // The buffer is sized from available() and filled by a single read call.
                    bytes = new byte[fis.available()];
                    fis.read(bytes);
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.log("loadPassportInSdcard failed!!");
        }
        return bytes;
    }

    /**
     * Returns true and rewrites both markers when the saved number differs from install_version.
     * For example, saved 0 (no marker) with install 2 deletes am_passport_0 if present, then
     * creates am_passport_2 in the files directory and on external storage.
     */
    public boolean updatePassportVersion() {
        savedPassportVersion = readSavedPassportVersion();
        boolean versionUpdated = savedPassportVersion != installVersion;
        if (versionUpdated) {
            deleteAppFile("am_passport_" + savedPassportVersion);
            createAppFile("am_passport_" + installVersion);
            createVersionMarkerOnSdcard();
        }
        return versionUpdated;
    }

    /**
     * Clears passport-prefixed files in hexin/passport; am_passport_ markers there do not start
     * with "passport" and survive.
     */
    public void deleteOldPassportVersion() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String ver_dir = getPassportDir();
            File passportPath = new File(ver_dir);
            if (passportPath.exists()) {
                deletePassportFiles(passportPath.listFiles());
            }
        } else {
            Logger2.log("deletePassportInSdcardOldVersion failed!!");
        }
    }
}
