// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads;

public class AdRequest {
	/**
	 * There are no constants here, unlike the SDK's ErrorCode, which has values such as NO_FILL.
	 */
	public enum ErrorCode {
	}
}
