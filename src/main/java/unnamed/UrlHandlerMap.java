/*
 * Raw HashMap filled at construction with eleven path keys, each mapped to a new handler object. A
 * lookup by path such as "/click" returns that handler object.
 */
package unnamed;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
public final class UrlHandlerMap extends HashMap {
	public UrlHandlerMap() {
		// Each map instance creates its own handler objects, so two maps never share them.
		put("/open", new com.google.ads.y());
		put("/canOpenURLs", new com.google.ads.p());
		put("/close", new com.google.ads.r());
		put("/appEvent", new com.google.ads.o());
		put("/evalInOpener", new com.google.ads.s());
		put("/log", new com.google.ads.x());
		put("/click", new com.google.ads.q());
		put("/httpTrack", new com.google.ads.t());
		put("/touch", new com.google.ads.z());
		put("/video", new com.google.ads.aa());
		put("/plusOne", new com.google.ads.ah());
	}
}
