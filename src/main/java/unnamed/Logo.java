package unnamed;

import android.graphics.Bitmap;

/**
 * A splash logo read from the logos table: its image, name and the dates it is shown between.
 */
public class Logo {
	private Bitmap bitmap;
	private String name;
	/**
	 * The dates and name are kept as given; only the bitmap has a getter here.
	 */
	private String beginDate;
	private String endDate;

	public Logo(Bitmap bitmap, String name, String beginDate, String endDate) {
		this.bitmap = bitmap;
		this.name = name;
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
