/*
 * Stores boolean flags in the current activity's "simple_database" shared preferences, with one
 * commit per call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

class PreferenceWriter {
	final ConfigFileStore owner;

	PreferenceWriter(ConfigFileStore store) {
		owner = store;
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences sp = AppGateway.getCurrentActivity().getSharedPreferences("simple_database", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		// commit writes synchronously before returning.
		edit.commit();
	}
}
