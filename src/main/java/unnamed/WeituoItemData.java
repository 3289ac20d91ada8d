package unnamed;

/**
 * One entry of the in-app trading menu (WeituoHost): its name, its icon and the frame it opens.
 */
public class WeituoItemData {
	/**
	 * Public, mutable fields: an entry can be changed after it is built.
	 */
	public String name;
	public int imageResId;
	public int frameId;

	public WeituoItemData(String name, int imageResId, int frameId) {
		this.name = name;
		this.imageResId = imageResId;
		this.frameId = frameId;
	}
}
