package unnamed;

/**
 * Loads the user's avatar; UserInfo.refresh asks it to load the image again.
 */
public interface ImageLoader {
	void reload();
}
