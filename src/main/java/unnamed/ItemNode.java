/*
 * Base item node with an id that starts at 0 and a packed code; getCategory maps bits 20 to 25 of
 * that code to a category number.
 */
package unnamed;

public class ItemNode {
	protected int id;
	protected int code;

	public ItemNode(int code) {

		this.id = 0;
		this.code = code;
	}

	public int getId() {

		return this.id;
	}

	public int getCategory() {

		int result = 0;
		// Only bits 20 to 25 count. Code 0x01A00000 masks to 27262976 and gives 4, code 0x123
		// masks to 0 and gives 3, and 0x00100000 matches no case and gives 1.
		int selectCode = code & 0x3f00000;
		switch (selectCode) {
		case 8388608:
			result = 3;
			break;
		case 29360128:
			result = 6;
			break;
		case 27262976:
			result = 4;
			break;
		case 25165824:
			result = 7;
			break;
		case 16777216:
			result = 3;
			break;
		case 0:
			result = 3;
			break;
		case 31457280:
			result = 3;
			break;
		case 30408704:
			result = 8;
			break;
		case 28311552:
			result = 5;
			break;
		case 32505856:
			result = 3;
			break;
		case 41943040:
			result = 3;
			break;
		case 26214400:
			result = 2;
			break;
		default:
			result = 1;
		}
		return result;
	}

	protected int getDefaultLength() {
		return 8;
	}

	/**
	 * Base nodes report 0x0fa0; ItemHandler and MultiSelectHandler test for 0x0fa1 and 0x0fa2
	 * before they cast.
	 */
	public int getType() {
		return 0x0fa0;
	}
}
