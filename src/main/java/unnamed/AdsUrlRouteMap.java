/*
 * A raw HashMap that its constructor fills with three path keys, each bound to a newly created
 * object.
 */
package unnamed;

import java.util.HashMap;

public final class AdsUrlRouteMap extends HashMap
{
  public AdsUrlRouteMap()
  {
    put("/invalidRequest", new com.google.ads.u());
    put("/loadAdURL", new com.google.ads.v());
    put("/loadSdkConstants", new com.google.ads.w());
  }
}
