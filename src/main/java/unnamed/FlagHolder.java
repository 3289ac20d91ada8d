package unnamed;

/**
 * Feature switches of the trading app, read from the settings: feature n is on when the setting
 * "feature_n" is 1.
 */
public class FlagHolder {
	private ResourceLoader settings;

	public FlagHolder(ResourceLoader settings) {
		this.settings = settings;
	}

	public boolean isEnabled(int feature) {
		// Off when there are no settings, or when the value is missing or anything but 1; feature
		// 3 reads the key "feature_3".
		return settings != null && settings.getInt("feature_" + feature, 0) == 1;
	}
}
