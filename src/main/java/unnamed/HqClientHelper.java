package unnamed;

import java.io.IOException;

/**
 * Colours of the quote tables: the colour ids that the quote server sends index the palette
 * stored at the head of resource.dat (UTF version, short colour count, that many ints), the
 * same palette the quotes app reads.
 */
public class HqClientHelper {
	private IntArrayList palette;

	public void init() {
		LittleEndianInputStream input = AppFrameHolder.getAppFrame().getSettings().openStream("resource.dat");
		if (input == null)
			return;
		try {
			// The version string is read only to step past it; nothing here checks it.
			input.readUTF();
			// readShort is signed, so a count above 32767 reads as negative and the loop reads no
			// colours.
			int colorCount = input.readShort();
			IntArrayList colors = new IntArrayList();
			for (int i = 0; i < colorCount; i++)
				colors.add(input.readInt());
			// The palette is set only after every colour has been read. A failed read keeps the
			// earlier palette, or null, which makes getColor return 0.
			palette = colors;
		} catch (IOException e) {
			Logger2.error("HqClientHelper", "init() " + e.toString());
		} finally {
			try {
				input.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The ARGB colour of a palette index (stored as 0xBBGGRR), 0 when there is no such colour.
	 */
	public int getColor(int colorId) {
		if (palette == null || colorId < 0 || colorId >= palette.size())
			return 0;
		int rgb = palette.get(colorId);
		// This swaps the red and blue bytes and sets full alpha. For example, 0x00336699 becomes
		// 0xFF996633.
		return (rgb & 0x0000FF00) | ((rgb & 0x000000FF) << 16) | ((rgb & 0x00FF0000) >> 16) | 0xFF000000;
	}
}
