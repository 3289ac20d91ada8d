// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads;

import com.google.ads.mediation.MediationAdapter;

/** Holds one mediation adapter. */
public class h {
	private final MediationAdapter adapter;
	private final String adapterClassName;

	public h(MediationAdapter adapter, String adapterClassName) {
		this.adapter = adapter;
		this.adapterClassName = adapterClassName;
	}

	public static MediationAdapter a(h h) {
		return h.adapter;
	}

	/** Name of the adapter class, for log messages. */
	public String h() {
		return adapterClassName;
	}

	/** Whether there is an adapter to destroy. */
	public boolean l() {
		return adapter != null;
	}
}
