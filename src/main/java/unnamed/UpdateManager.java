/*
 * Checks for and drives an app upgrade. canUpgrade reads a JSON version file from the app's files
 * directory through loadFile and parseFileList, keeping one UpgradeItem and recording its version
 * and download URL. checkUpgrade compares versions and posts a prompt message, and startUpgrade
 * registers the items with the store and queues them on the shared Downloader, with this object
 * receiving the progress and finish callbacks. canUpgrade has to run first, since checkUpgrade and
 * startUpgrade read the latestVersion and items it fills.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager
  implements UpdateCallback
{
  private DownloadFileManager upgradeStore;
  private String cachePath;
  private String filesPath;
  protected DownloadListener listener;
  /**
   * Set by every progress callback and cleared only by clearDownloading; while it is true,
   * canUpgrade reports false.
   */
  private boolean downloading;
  private UpgradeItem currentItem;
  private Context context;
  protected String downloadUrl = null;

  /**
   * Not reassigned in this class, so the first parsed item is the one used.
   */
  private int itemIndex = 0;

  private String protocolVersion = "";
  private String extra = "";

  private boolean enabled = true;

  private int retryLimit = 9;
  private int timeoutSeconds = 15;
  private int pollSeconds = 30;

  protected Vector items = new Vector();

  protected String platform = "1";

  protected String currentVersion = "G010.00.00.1.00";

  /**
   * Stays "0" until canUpgrade reads appversion from the file.
   */
  protected String latestVersion = "0";

  protected String platformVersion = "0";

  /**
   * Splits both strings on dots and compares segment by segment; the first differing segment
   * decides, and the result is true only if the latest one is numerically larger. Example:
   * "G010.00.01.1.00" against "G010.00.02.1.00" differs at "01" and "02", and 1 < 2 gives true.
   * Strings with different segment counts, or a differing segment that is not a number, give
   * false.
   */
  private boolean isNewerVersion(String curversion, String latestversion)
  {
    boolean flag = false;
    String[] curversions = curversion.split("\\.");
    String[] latversions = latestversion.split("\\.");
    try {
      if (curversions.length == latversions.length)
      {
        for (int i = 0; i < curversions.length; i++) {
          if (!curversions[i].equals(latversions[i])) {
            if (Integer.valueOf(curversions[i]).intValue() >= Integer.valueOf(latversions[i]).intValue()) break;
            flag = true;
            break;
          }
        }
      }
    } catch (Exception e) {
    }
    return flag;
  }

  /**
   * Returns the text after the last slash, e.g. "a/b/app.apk" gives "app.apk"; with no slash it
   * returns null.
   */
  private String getFileName(String strUrl)
  {
    int index = strUrl.lastIndexOf("/");
    if (index != -1) {
      return strUrl.substring(index + 1);
    }
    return null;
  }

  private void notifyUpgrade()
  {
    if (items != null) {
      if (!items.isEmpty()) {
        // Uses the item at itemIndex and posts a message carrying the item's tip only when the
        // item's purpose is "upgrade".
        currentItem = ((UpgradeItem)items.get(itemIndex));

        if (currentItem.getPurpose().equals("upgrade"))
        {
          if (currentItem != null)
          {
            ValueMessage message = new ValueMessage(0, 2052);

            Payload payload = new Payload(26, currentItem.getTip());
            message.setEnabled(false);
            message.setParam(payload);
            RequestSender.postValueMessage(message);

          }
        }
      }
    }
  }

  private boolean hasVersionFile()
  {
    File file = new File(new StringBuilder(String.valueOf(filesPath)).append(File.separator).append("gphoneappversion.txt").toString());
    return file.exists();
  }

  /**
   * Everything here depends on an AppWindow; without one, the context, paths and upgradeStore stay
   * null. A stored version read from the store replaces the default currentVersion.
   */
  protected void initialize()
  {
    AppWindow aw = RequestSender.getAppWindow();
    if (aw != null) {
      this.context = aw.getContext();
      this.filesPath = this.context.getFilesDir().getPath();
      this.cachePath = this.context.getCacheDir().getPath();

      this.upgradeStore = new DownloadFileManager();
      String version = this.upgradeStore.getAppVersion();
      if (version != null) {
        this.currentVersion = version;
      }

      this.platformVersion = "G010.00.01";
    }
  }

  public void setListener(DownloadListener listener) {
    this.listener = listener;
  }

  /**
   * A null stream leaves items untouched. Otherwise the whole stream is joined into one string and
   * parsed as a JSON object with "appversion" and a "urls" array, giving at most one item.
   */
  protected void parseFileList(InputStream in) {
    if (in != null)
    {
      // The file read now replaces the one read before (a later check reads items.get(0)).
      items.removeAllElements();
      StringBuilder sb = new StringBuilder();
      BufferedReader reader = new BufferedReader(new InputStreamReader(in));
      try
      {
        String str = reader.readLine();
        while (str != null) {
          sb.append(str);
          str = reader.readLine();
        }
        Logger2.debug("FileListManager", sb.toString());

        UpgradeItem item = new UpgradeItem();
        // Set before parsing, so it keeps this value even when parsing fails.
        protocolVersion = "210";
        item.setOption("add");
        item.setPurpose("upgrade");
        item.setType("exe");

        JSONObject jsonList = new JSONObject(sb.toString());

        String appversion = jsonList.getString("appversion");
        item.setAppVersion(appversion);
        Logger2.debug("FileListManager", "appversion=" + appversion);

        JSONArray jsonArray = jsonList.getJSONArray("urls");
        // Picks a random index in [0, length); for 3 URLs this is 0, 1 or 2. An empty array still
        // gives 0, getString then throws, and items ends up empty.
        int pos = (int)(Math.random() * jsonArray.length());
        String strUrl = jsonArray.getString(pos);
        Logger2.debug("FileListManager", "url=" + strUrl);
        item.setUrl(strUrl);

        // May be null when the URL has no slash.
        String fileName = getFileName(strUrl);
        item.setFileName(fileName);
        Logger2.debug("FileListManager", "Filename=" + item.getFileName());

        this.items.add(item);
      }
      catch (NullPointerException e) {
        e.printStackTrace();
        items.removeAllElements();
      } catch (JSONException e) {
        e.printStackTrace();
        items.removeAllElements();
      } catch (IOException e) {
        e.printStackTrace();
        items.removeAllElements();
      }
    }
  }

  public void showToast(String prompt)
  {
    AppWindow aw = RequestSender.getAppWindow();
    if (aw != null) {
      aw.showMessage("提示", prompt);
      aw.refresh();
    }
  }

  @Override
  public void onDownloadFinish(String pathname, String mimetype)
  {
    this.upgradeStore.finishDownload(pathname, mimetype, this.listener, this.items);
  }

  @Override
  public void onProgress(String name, boolean complete, long pos, long total)
  {
    this.downloading = true;
    if ((complete) && (pos > 0L))
    {
      ValueMessage message = new ValueMessage(0, 2053);
      message.setEnabled(false);
      RequestSender.postValueMessage(message);
    }
    else if (this.listener != null)
      this.listener.onDownloadProgress(name, pos, total);
  }

  /**
   * Copies each item's path, URL and file name into a FileItem and queues it with the callback
   * when its option is "add" or "modify", in any letter case.
   */
  public void dispatchItems(Vector items, UpdateCallback cb)
  {
    for (int i = 0; i < items.size(); i++) {
      UpgradeItem upgradeItem = (UpgradeItem)items.elementAt(i);

      FileItem item = new FileItem();
      item.setPath(upgradeItem.getPath());
      item.setUrl(upgradeItem.getUrl());
      item.setFileName(upgradeItem.getFileName());

      if (("add".equalsIgnoreCase(upgradeItem.getOption())) || 
        ("modify".equalsIgnoreCase(upgradeItem.getOption())))
      {
        Downloader.getInstance().addTask(item, cb);

      }
      else if ("del".equalsIgnoreCase(upgradeItem.getOption())) {
        // deleted entries are not downloaded
      }
    }
  }

  public String getProtocolVersion() {
    return this.protocolVersion;
  }

  /**
   * Requires RequestSender.getAppWindow() to be non-null.
   */
  protected void loadFile(String filename) {
    parseFileList(FileStreamUtil.openInputStream(RequestSender.getAppWindow().getContext(), filename));
  }

  @Override
  public void onMessage(String message)
  {
    showToast(message);
  }

  /**
   * Re-reads the file on every call, so items always reflects the file's current contents. The
   * result is true only if the file exists, it parsed into an item, no download is in progress,
   * and both the version and the URL are non-null.
   */
  public boolean canUpgrade()
  {
    if (hasVersionFile()) {
      loadFile("gphoneappversion.txt");
      if ((items != null) && (items.size() > 0) && (!this.downloading)) {
        this.latestVersion = ((UpgradeItem)items.get(this.itemIndex)).getAppVersion();

        this.downloadUrl = ((UpgradeItem)items.get(this.itemIndex)).getUrl();

        if ((this.latestVersion != null) && (this.downloadUrl != null))
        {
          return true;
        }

      }

    }

    return false;
  }

  public void checkUpgrade()
  {
    // Overwritten with a fixed value before the comparison, so the version read in initialize does
    // not affect it. If latestVersion is still "0", the segment counts differ and no prompt is
    // posted.
    this.currentVersion = "G010.00.01.1.00";
    if (isNewerVersion(this.currentVersion, this.latestVersion))
      notifyUpgrade();
  }

  /**
   * The store list is cleared before the items are inserted, and items is replaced by what the
   * store returns for cachePath before dispatching. currentVersion takes on latestVersion at this
   * point.
   */
  public void startUpgrade()
  {
    if ((items != null) && (items.size() > 0)) {
      Downloader.getInstance().reset();
      this.currentVersion = this.latestVersion;

      this.upgradeStore.clearDownloadList();
      items = this.upgradeStore.insertDownloadItem(items, this.cachePath);
      dispatchItems(items, this);
    }
  }

  public void resetUpgrade()
  {
    this.upgradeStore.clearDownloadList();
    this.currentVersion = "0";
  }

  public void pauseUpgrade()
  {
    this.upgradeStore.openPendingExe();
  }

  /**
   * Shuts down the shared Downloader before closing the store.
   */
  public void stopUpgrade()
  {
    Downloader.shutdown();
    this.upgradeStore.close();
  }

  @Override
  public void clearDownloading()
  {
    this.downloading = false;
  }

  public UpdateManager()
  {
    // An AppWindow must already exist when this object is constructed, or the paths and the store
    // are never set.
    initialize();
  }
}
