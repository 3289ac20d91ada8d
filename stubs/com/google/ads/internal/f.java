// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.internal;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads an ad over HTTP; nothing is ever loaded here. */
public class f {
	/** Stops the load. */
	public void a() {
	}

	/** Opens the connection for one URL. */
	public interface a {
		HttpURLConnection a(URL url) throws IOException;
	}
}
