/*
 * One service code entry: the top four bits of its kind word select a category, and it can test
 * whether a stock code matches its pattern. The pattern is a list split by the separator from
 * config key 102. Each element is either one code or a min and max split by the separator from key
 * 103, and ranges include both ends. Category is computed on first call from the kind and cached,
 * with the constructor's -1 meaning not yet computed.
 */
package unnamed;

public class ServiceCodeInfo extends TradeInfoBase {

    private String label;

    // 代码及代码区间列表，供 matches 判断
    private String pattern;

    private int rank;

    private int subType;

    private int group;

    private int category;

    public ServiceCodeInfo(int kind) {
        super(kind);
        // -268435456 is 0xF0000000, so only kinds whose top nibble is F get a group, taken from
        // bits 16 to 23. Kind 0xF0120000 gives group 0x12 = 18; other kinds leave group at 0.
        if ((kind & 0xf0000000) == -268435456) {
            group = (0xff0000 & kind) >> 16;
        }
        category = -1;
    }

    public int getCategory() {
        // Only the top four bits of kind count: 0x30000000 (805306368) gives 2, 0x80000000 gives
        // 10, and 0 or an unlisted nibble keeps 1.
        if (category < 0) {
            category = 1;
            switch (kind & 0xf0000000) {
                case -2147483648:
                    category = 10;
                    break;
                case -1879048192:
                    category = 11;
                    break;
                case -268435456:
                    category = 9;
                    break;
                case 268435456:
                    category = 5;
                    break;
                case 536870912:
                    category = 3;
                    break;
                case 805306368:
                    category = 2;
                    break;
                case 1073741824:
                    category = 4;
                    break;
                case 1342177280:
                    category = 6;
                    break;
                case 1610612736:
                    category = 7;
                    break;
                case 1879048192:
                    category = 8;
                    break;
                default:
                    break;
            }
        }
        return category;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean matches(int code) {
        // Both separators are read from configuration on every call.
        boolean matches = matchesCode(code, pattern);

        return matches;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    private boolean matchesCode(int code, String patterns) {

        // A null or empty pattern matches nothing; so does a missing or empty value for either
        // separator.
        if (patterns == null || patterns.length() == 0) {
            return false;
        }
        boolean res = false;
        String sepByDeclive = AppGateway.getConfigValue("102");
        String sepByDratio = AppGateway.getConfigValue("103");
        if (sepByDeclive == null || sepByDratio == null || sepByDeclive.length() == 0 || sepByDratio.length() == 0)
            return res;
        String[] patternArray = StringHelper.split(patterns, sepByDeclive);
        int len = 0;
        if (patternArray != null)
            len = patternArray.length;
        // With S and R standing for the two separators, pattern 100S200R300 matches 100 and any
        // code from 200 to 300; the loop stops at the first hit.
        for (int k = 0; k < len; k++) {
            String patternStr = patternArray[k];
            if (patternStr.indexOf(sepByDratio) >= 0) {
                String[] temp = StringHelper.split(patternStr, sepByDratio);
                if (temp == null)
                    continue;
                int minStock = 0;
                int maxStock = 0;

                // A range with only one number leaves maxStock at 0, so it matches only codes from
                // minStock up to 0.
                if (temp.length > 0) {
                    minStock = Integer.parseInt(temp[0]);
                }
                if (temp.length > 1) {
                    maxStock = Integer.parseInt(temp[1]);
                }
                if (code >= minStock && code <= maxStock) {
                    res = true;
                    break;
                }
            } else {
                // A non-numeric element makes Integer.parseInt throw NumberFormatException, which
                // propagates out of matches.
                int codeValue = Integer.parseInt(patternStr);
                if (code == codeValue) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }
}
