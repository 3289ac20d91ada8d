/*
 * Answers b() by delegating to getAdsInternal(), which returns com.google.ads.internal.a.a()
 * directly.
 */
package unnamed;

public final class AdsInternalProvider implements com.google.ads.util.f
{
  public Object b()
  {
    return getAdsInternal();
  }

  public com.google.ads.internal.a getAdsInternal()
  {
    return com.google.ads.internal.a.a();
  }
}
