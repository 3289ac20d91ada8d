// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads;

/** An ad handed to the ad manager. */
public class c {
}
