/*
 * Loads a curve's preset settings when the object is built. The curve's model index picks a set of
 * text keys, and AppGateway.getText resolves them into page and frame ids, two tech numbers, a
 * list of third tech numbers, a parsed choice list with unit names and, for two of the four
 * indexes, a menu key. readPresetData fills the fields in a fixed order inside one try block. The
 * first failing lookup or parse therefore stops the rest and leaves those fields at the defaults
 * the constructor set. The getters only return the fields.
 */
package unnamed;

import com.evtanix.ui.component.CurveCtrl;

public class CurvePresetConfig {
	/**
	 * Read only to get the model index that chooses the key set.
	 */
	final CurveCtrl curve;
	/**
	 * Stays -1 if its text cannot be parsed as an int; frameId follows the same rule.
	 */
	private int pageId;
	private int frameId;
	private ParamChoiceList choiceParam;
	private int firstTech;
	private int secondTech;
	/**
	 * Null until a non-empty comma-separated list is parsed.
	 */
	private int[] thirdTechValues;
	private String firstUnitName;
	private String secondUnitName;
	/**
	 * One name per comma-separated item of the third preset unit, each looked up by its trimmed
	 * text.
	 */
	private String[] thirdUnitNames;
	/**
	 * Assigned only for model indexes 256 and 768; otherwise it stays null unless an earlier call
	 * set it.
	 */
	private String menuKey;

	public CurvePresetConfig(CurveCtrl xCurve) {
		curve = xCurve;
		pageId = -1;
		frameId = -1;
		firstTech = -1;
		secondTech = -1;
		thirdTechValues = null;
		firstUnitName = "";
		secondUnitName = "";
		thirdUnitNames = null;
		// Runs the lookups now, so the getters reflect the preset data right after construction;
		// failures are caught inside and keep the defaults above.
		readPresetData();
	}

	/**
	 * Splits on commas and parses each part as an int, so "3,7,12" gives {3, 7, 12}. Parts are not
	 * trimmed and must be bare integers; a NumberFormatException reaches the catch in
	 * readPresetData. Null or empty input leaves the array untouched and only logs.
	 */
	private void parseThirdTechValues(String values) {
		if (values != null && !"".equals(values)) {
			String[] parts = values.split(",");
			this.thirdTechValues = new int[parts.length];
			Logger2.debug("CurveCtrl", (new StringBuilder())
					.append("setThirdTechValue -> third_tech.length = ").append(this.thirdTechValues.length).toString());

			for (int i = 0; i < parts.length; ++i) {
				this.thirdTechValues[i] = Integer.parseInt(parts[i]);
				Logger2.debug("CurveCtrl", (new StringBuilder()).append("setThirdTechValue -> this.third_tech[i] = ")
						.append(this.thirdTechValues[i]).toString());
			}
		} else {
			Logger2.debug("CurveCtrl", "setThirdTechValue -> values is null");
		}

	}

	/**
	 * Does two lookups: the preset key yields a content key, and that key yields content that must
	 * have three ||-separated units. For content "5||8||10,20", the choice list gets groups {5},
	 * {8} and {10, 20}. firstUnitName becomes getText("5"), secondUnitName becomes getText("8"),
	 * and thirdUnitNames holds getText("10") and getText("20").
	 */
	private void parsePreContent(String configString) {
		if (configString != null && !"".equals(configString)) {
			String contentKey = AppGateway.getText(configString);
			// Stays empty when the first lookup gives a null or empty content key, because the
			// second lookup is then skipped.
			String content = "";
			if (contentKey != null && !"".equals(contentKey))
				content = AppGateway.getText(contentKey);

			if (content == null && "".equals(content)) {
				return;
			}

			// The choice list is built before the unit count is checked. Content with the wrong
			// number of units still replaces choiceParam, while the unit names keep their earlier
			// values.
			this.choiceParam = new ParamChoiceList(-1);
			this.choiceParam.setRawText(content);
			String[] units = content.split("\\|\\|");
			if (units.length != 3) {
				Logger2.debug("CurveCtrl", "para error ,it's must be has three units");
				return;
			}

			this.firstUnitName = AppGateway.getText(units[0]);
			this.secondUnitName = AppGateway.getText(units[1]);
			String[] thirdUnits = units[2].split(",");
			if (thirdUnits != null && thirdUnits.length > 0) {
				this.thirdUnitNames = new String[thirdUnits.length];
				for (int i = 0; i < thirdUnits.length; ++i) {
					// Each item is trimmed before it is used as a key.
					this.thirdUnitNames[i] = AppGateway.getText((new StringBuilder()).append("").append(thirdUnits[i].trim()).toString());
				}
			}
		} else {
			Logger2.debug("CurveCtrl", "setPreContent-> prePara is null");
		}

	}

	/**
	 * Public, so it can be run again. Fields are only assigned here, never reset, so a rerun that
	 * fails partway, or uses an index without a menu key, keeps values from before.
	 */
	public void readPresetData() {
		String presetKey = "";
        String frameIdKey = "";
        String pageIdKey = "";
        String firstTechKey = "";
        String secondTechKey = "";
        String thirdTechKey = "";
        String menuPresetKey = null;
        Logger2.debug("CurveCtrl", "readPresetData -> ==================");

        try {
            // Indexes 256 and 768 also set a menu key; 512 and 1024 do not. Any other index leaves
            // every key empty.
            switch (CurveCtrl.eqModelOf(curve).getIndex()) {
                case 256:
                    presetKey = "ggkx";
                    frameIdKey = "ggkx_frameid";
                    pageIdKey = "ggkx_pageid";
                    firstTechKey = "ggkx_tech_first";
                    secondTechKey = "ggkx_tech_second";
                    thirdTechKey = "ggkx_tech_third";
                    menuPresetKey = "ggkx_tech_menu";
                    break;
                case 512:
                    presetKey = "ggfs";
                    frameIdKey = "ggfs_frameid";
                    pageIdKey = "ggfs_pageid";
                    firstTechKey = "ggfs_tech_first";
                    secondTechKey = "ggfs_tech_second";
                    thirdTechKey = "ggfs_tech_third";
                    break;
                case 768:
                    presetKey = "dpkx";
                    frameIdKey = "dpkx_frameid";
                    pageIdKey = "dpkx_pageid";
                    firstTechKey = "dpkx_tech_first";
                    secondTechKey = "dpkx_tech_second";
                    thirdTechKey = "dpkx_tech_third";
                    menuPresetKey = "dpkx_tech_menu";
                    break;
                case 1024:
                    presetKey = "dpfs";
                    frameIdKey = "dpfs_frameid";
                    pageIdKey = "dpfs_pageid";
                    firstTechKey = "dpfs_tech_first";
                    secondTechKey = "dpfs_tech_second";
                    thirdTechKey = "dpfs_tech_third";
            }

            Logger2.debug("CurveCtrl", "readPresetData -> 000000000000000000");
            // Fields are parsed in the order page, frame, first, second, third. The first
            // exception jumps to the catch, so with non-numeric frame id text, pageId is updated
            // but frameId and every later field are not.
            this.pageId = Integer.parseInt(AppGateway.getText(pageIdKey).trim());
            Logger2.debug("CurveCtrl", (new StringBuilder()).append("readPresetData -> pageId = ").append(this.pageId).toString());
            this.frameId = Integer.parseInt(AppGateway.getText(frameIdKey).trim());
            Logger2.debug("CurveCtrl", (new StringBuilder()).append("readPresetData -> frameId = ").append(this.frameId).toString());
            this.firstTech = Integer.parseInt(AppGateway.getText(firstTechKey).trim());
            Logger2.debug("CurveCtrl", (new StringBuilder()).append("readPresetData -> first_tech = ").append(this.firstTech).toString());
            this.secondTech = Integer.parseInt(AppGateway.getText(secondTechKey).trim());
            Logger2.debug("CurveCtrl", (new StringBuilder()).append("readPresetData -> second_tech = ").append(this.secondTech).toString());
            this.parseThirdTechValues(AppGateway.getText(thirdTechKey).trim());
            Logger2.debug("CurveCtrl", "readPresetData -> setThirdTechValue ======= ");
            // The preset key itself is passed, and parsePreContent does the two-step lookup.
            this.parsePreContent(presetKey);
            // Null for indexes 512 and 1024, so menuKey is not touched for them.
            if (menuPresetKey != null) {
                this.menuKey = AppGateway.getText(menuPresetKey);
            }
        } catch (Exception e) {
            // Any exception, such as NumberFormatException, is only logged; the caller gets no
            // sign of failure.
            Logger2.debug("CurveCtrl", (new StringBuilder()).append("readPresetData -> Exception ").append(e.getMessage()).toString());
        }

	}

	public int getPageId() {
		return this.pageId;
	}

	public int getFrameId() {
		return this.frameId;
	}

	public ParamChoiceList getChoiceParam() {
		return this.choiceParam;
	}

	public int getFirstTech() {
		return this.firstTech;
	}

	public int getSecondTech() {
		return this.secondTech;
	}

	/**
	 * Returns the field itself, so callers share the array; getThirdUnitNames does the same.
	 */
	public int[] getThirdTechValues() {
		return this.thirdTechValues;
	}

	public String getFirstUnitName() {
		return this.firstUnitName;
	}

	public String getSecondUnitName() {
		return this.secondUnitName;
	}

	public String[] getThirdUnitNames() {
		return this.thirdUnitNames;
	}

	public String getMenuKey() {
		return this.menuKey;
	}
}
