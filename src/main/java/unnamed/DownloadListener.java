/*
 * Callback contract for reporting a named download's byte progress and its completion.
 */
package unnamed;

public abstract interface DownloadListener
{
  public abstract void onDownloadProgress(String paramString, long paramLong1, long paramLong2);

  public abstract void onDownloadfinish(String paramString1, String paramString2);
}
