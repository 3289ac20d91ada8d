/*
 * Forwards each ad event to the object that AdMobAdapter.b returns for the wrapped adapter. It
 * passes the adapter itself instead of the Ad, so the receiver sees every event as coming from the
 * adapter.
 */
package unnamed;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.mediation.admob.AdMobAdapter;

public class AdMobListener2 implements AdListener {
   final AdMobAdapter adapter;

   // The extra argument is unused; it only makes this constructor reachable from outside.
   public AdMobListener2(AdMobAdapter adapter, AdMarker marker) {
      this(adapter);
   }

   private AdMobListener2(AdMobAdapter adapter) {
      this.adapter = adapter;
   }

   public void onDismissScreen(Ad ad) {
      // The receiver is looked up again on each callback rather than stored, so each event goes to
      // whatever AdMobAdapter.b returns at that moment.
      AdMobAdapter.b(this.adapter).onDismissScreen(this.adapter);
   }

   public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
      AdMobAdapter.b(this.adapter).onFailedToReceiveAd(this.adapter, error);
   }

   public void onLeaveApplication(Ad ad) {
      AdMobAdapter.b(this.adapter).onLeaveApplication(this.adapter);
   }

   public void onPresentScreen(Ad ad) {
      AdMobAdapter.b(this.adapter).onPresentScreen(this.adapter);
   }

   public void onReceiveAd(Ad ad) {
      // onReceiveAd is mapped to the receiver's onReceivedAd.
      AdMobAdapter.b(this.adapter).onReceivedAd(this.adapter);
   }
}
