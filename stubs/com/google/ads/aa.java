// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads;

/** Handler of one ad URL path; no ad is ever loaded here, so it handles nothing. */
public class aa {
}
