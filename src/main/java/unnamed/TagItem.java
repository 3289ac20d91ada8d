package unnamed;

/**
 * One row of the fund history list (KFSJJList): up to eight column texts.
 */
public class TagItem {
	/**
	 * All eight texts start null; a row may set only some, and the getter of an unset column
	 * returns null.
	 */
	private String text1;
	private String text2;
	private String text3;
	private String text4;
	private String text5;
	private String text6;
	private String text7;
	private String text8;

	/**
	 * The getters and setters are plain: no trimming or checks, so null and empty texts pass
	 * through.
	 */
	public String getText1() {
		return text1;
	}

	public void setText1(String text) {
		this.text1 = text;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text) {
		this.text2 = text;
	}

	public String getText3() {
		return text3;
	}

	public void setText3(String text) {
		this.text3 = text;
	}

	public String getText4() {
		return text4;
	}

	public void setText4(String text) {
		this.text4 = text;
	}

	public String getText5() {
		return text5;
	}

	public void setText5(String text) {
		this.text5 = text;
	}

	public String getText6() {
		return text6;
	}

	public void setText6(String text) {
		this.text6 = text;
	}

	public String getText7() {
		return text7;
	}

	public void setText7(String text) {
		this.text7 = text;
	}

	public String getText8() {
		return text8;
	}

	public void setText8(String text) {
		this.text8 = text;
	}
}
