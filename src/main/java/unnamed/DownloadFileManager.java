/*
 * Records downloaded files in a 'filelist' table and acts on them once they finish.
 * insertDownloadItem stores a row in state "1", finishDownload marks it "0" and, for rows of type
 * exe, copies the file to a 10jqka folder on external storage before calling the listener, and
 * openPendingExe later opens the first exe row's file from that folder. Each database method gets
 * a writable handle from FileDbHelper into the shared database field and closes it in finally, so
 * every call opens and closes its own handle. close releases the helper, after which database work
 * cannot resume on this instance.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class DownloadFileManager {
    private FileDbHelper dbHelper;
    private Context context;
    private SQLiteDatabase database;

    /**
     * Needs a live RequestSender session, whose activity becomes the context for the helper and
     * for starting activities.
     */
    public DownloadFileManager() {
        Activity activity = RequestSender.getSession().getActivity();
        this.context = activity;
        this.dbHelper = new FileDbHelper(this.context);
    }

    /**
     * 构建外部存储 10jqka 目录下的文件对象, 存储卡被移除时返回 null
     * @param fileName 文件名称
     * @return 文件
     */
    private File buildDownloadFile(String fileName) {
        String path;
        File file = null;
        File mediaFile = Environment.getExternalStorageDirectory();
        // Only the 'removed' state yields null; any other state still builds a path, which may not
        // exist.
        if (!Environment.getExternalStorageState().equals("removed")) {
            path = mediaFile.getPath()
                    + File.separator + "10jqka" + File.separator + fileName;
            // For example 'a.exe' maps to <external storage>/10jqka/a.exe, the same place
            // copyToExternal writes to.
            file = new File(path);
        }
        return file;
    }

    /**
     * 获取MIME类型
     * @param downloadFile 文件
     * @return MIME类型
     */
    private String getMimeType(File downloadFile) {
        String fileName = downloadFile.getName();
        int index = fileName.lastIndexOf(".");
        String suffix = fileName.substring(index + 1, fileName.length()).toLowerCase();
        if ((suffix.equals("m4a")) || (suffix.equals("mp3")) || (suffix.equals("mid")) || (suffix.equals("xmf")) || (suffix.equals("ogg")) || (suffix.equals("wav")))
            return "audio/*";
        if ((suffix.equals("3gp")) || (suffix.equals("mp4")))
            return "video/*";
        if ((suffix.equals("jpg")) || (suffix.equals("gif")) || (suffix.equals("png")) || (suffix.equals("jpeg")) || (suffix.equals("bmp")))
            return "image/*";
        if ((suffix.equals("apk")))
            return "application/vnd.android.package-archive";
        return "*/*";
    }

    /**
     * 获取应用的版本号
     * @return 版本号
     */
    public String getAppVersion() {
        String appVersion = null;
        try {
            database = this.dbHelper.getWritableDatabase();
            // Reads the appversion column of whichever row the query returns first; no ordering is
            // applied.
            Cursor cursor = database.query("filelist", new String[]{"appversion"}, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // An empty table, a null cursor or an exception all give null.
                if (cursor.getCount() > 0)
                    appVersion = cursor.getString(0);
                else
                    appVersion = null;
                cursor.close();
            } else {
                appVersion = null;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (this.database != null)
                this.database.close();
        }
        return appVersion;
    }

    /**
     * 插入下载单元到数据库
     * @param items 下载单元
     * @param path 路径
     * @return 下载单元集合(单元化)
     */
    public Vector insertDownloadItem(Vector items, String path) {
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // Only the first element is used; an empty vector makes get(0) throw, which the catch
            // prints, and the vector is returned unchanged.
            UpgradeItem upgradeItem = (UpgradeItem) items.get(0);
            contentValues.put("filename", upgradeItem.getFileName());
            contentValues.put("path", path);
            contentValues.put("type", upgradeItem.getType());
            contentValues.put("option", upgradeItem.getOption());
            contentValues.put("purpose", upgradeItem.getPurpose());
            contentValues.put("url", upgradeItem.getUrl());
            contentValues.put("tip", upgradeItem.getTip());
            contentValues.put("state", "1");
            contentValues.put("appversion", upgradeItem.getAppVersion());
            database.insert("filelist", null, contentValues);

            // The same vector is emptied and refilled with one new item that mirrors the inserted
            // row, now carrying the path and state "1", and that vector is returned.
            items.removeAllElements();
            UpgradeItem item = new UpgradeItem();
            item.setFileName(upgradeItem.getFileName());
            item.setPath(path);
            item.setType(upgradeItem.getType());
            item.setOption(upgradeItem.getOption());
            item.setPurpose(upgradeItem.getPurpose());
            item.setUrl(upgradeItem.getUrl());
            item.setTip(upgradeItem.getTip());
            item.setState("1");
            item.setAppVersion(upgradeItem.getAppVersion());
            items.add(item);
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (this.database != null)
                this.database.close();
        }
        return items;
    }

    /**
     * 执行打开文件的操作
     * @param file 文件
     */
    public void openFile(File file) {
        Intent intent = new Intent();
        // setFlags below replaces all flags, including the one added here, so only its value is in
        // force when the activity starts.
        intent.addFlags(268435456);
        intent.setAction("android.intent.action.VIEW");
        // The type comes from the file name's suffix alone, which decides which viewers can answer
        // the intent.
        String type = getMimeType(file);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, type);
        intent.setFlags(262144);
        this.context.startActivity(intent);
    }

    /**
     * 更新数据库状态
     * @param fileName 文件名称
     * @param state 状态
     */
    public void updateState(String fileName, String state) {
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", state);
            // Updates every row with this file name; with no match nothing changes and no error is
            // raised.
            database.update("filelist", contentValues, "filename = ?", new String[]{fileName});
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
    }

    /**
     * 执行下载完成后操作, 仅对 exe 类型的文件复制到外部目录并回调
     * @param dirPath 文件所在目录
     * @param fileName 文件名称
     * @param listener 下载回调监听器
     * @param urls 未使用
     */
    public void finishDownload(String dirPath, String fileName, DownloadListener listener, Vector urls) {
        try {
            database = dbHelper.getWritableDatabase();
            File downloadFile = new File(dirPath + File.separator + fileName);
            // Looks the row up by the file's bare name, so dirPath plays no part in the match.
            Cursor cursor = database.query("filelist", new String[]{"filename", "type", "option", "purpose", "appversion"}, "filename = ?", new String[]{downloadFile.getName()}, null, null, null);
            String type = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    type = cursor.getString(1);
                    // Marks the row done; only the first matching row's type is used below.
                    updateState(downloadFile.getName(), "0");
                }
                cursor.close();
            }
            // A missing row leaves type null and, like any type other than exe, ends the method
            // without copying or calling the listener.
            if (!"exe".equalsIgnoreCase(type))
                return;
            // The original is deleted only after a full copy; for exe files the listener is called
            // whether or not the copy succeeded.
            if (copyToExternal(dirPath, fileName)) {
                downloadFile.delete();
            }
            if (listener != null) {
                listener.onDownloadfinish(dirPath, fileName);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
    }

    /**
     * 清除下载列表
     */
    public void clearDownloadList() {
        try {
            database = dbHelper.getWritableDatabase();
            // The where clause "1" matches every row, so the whole table is emptied; any error is
            // silently ignored.
            database.delete("filelist", "1", null);
        } catch (Exception localException1) {
        } finally {
            if (database != null)
                database.close();
        }
    }

    /**
     * 复制到外部文件夹(10jqka)
     * @param dirPath 文件所在目录
     * @param fileName 文件名称
     * @return 复制结果
     */
    public boolean copyToExternal(String dirPath, String fileName) {
        File file = new File(dirPath + File.separator + fileName);
        File local = Environment.getExternalStorageDirectory();
        if (!Environment.getExternalStorageState().equals("removed")) {
            // mkdirs also creates missing parents; the target keeps only the last path element of
            // fileName.
            File dir = new File(local.getPath() + File.separator + "10jqka");
            if (!dir.exists())
                dir.mkdirs();
            File appFileDir = new File(local.getPath() + File.separator + "10jqka" + File.separator + file.getName());
            try {
                InputStream inputStream = new FileInputStream(file);
                OutputStream outputStream = new FileOutputStream(appFileDir);
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read returns -1; true is returned only after the
                // flush and both closes succeed.
                while (true) {
                    int i = inputStream.read(buffer);
                    if (i <= 0)
                        break;
                    outputStream.write(buffer, 0, i);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return true;
            } catch (Exception localException) {
            }
        }
        // A removed card or any exception during the copy gives false.
        return false;
    }

    /**
     * 打开记录中 exe 类型的文件
     */
    public void openPendingExe() {
        try {
            database = dbHelper.getWritableDatabase();
            // Only the first row of type exe is taken; with none, fileName stays null and nothing
            // is opened.
            Cursor cursor = database.query("filelist", new String[]{"filename", "path", "type", "option", "purpose", "appversion"}, "type = 'exe'", null, null, null, null);
            String fileName = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    fileName = cursor.getString(0);
                }
                cursor.close();
            }
            if (fileName == null)
                return;
            File file = buildDownloadFile(fileName);
            // The file is looked up under the external 10jqka folder, where finishDownload's copy
            // puts it, and opened only if present.
            if ((file != null) && (file.exists())) {
                openFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    public void close() {
        if (this.database != null)
            this.database.close();
        if (this.dbHelper != null)
            this.dbHelper.close();
        // With both fields null, later database calls fail inside their own catch blocks and
        // return their defaults.
        this.database = null;
        this.dbHelper = null;
    }
}
