/*
 * Base record for trade info entries: a kind fixed at construction, plus status, flag, market and
 * mode fields set through setters, a list of item strings and a set of int codes. parseItems fills
 * the list from a count-prefixed, length-prefixed item string. setCodes fills the set from codes
 * split by the separator from config key 102. Both throw NumberFormatException when a numeric
 * field is not a number.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TradeInfoBase {

    /**
     * 种类 用以表示TradeInfo的具体类型, 由构造函数初始化
     */
    protected int kind;

    /**
     * 状态
     */
    protected int status;

    /**
     * 标志
     */
    protected int flags;

    protected int extra;

    /**
     * 市场代码
     */
    protected int marketCode;

    protected int level;

    protected int stockType;

    /**
     * 请求模式
     */
    protected int mode;

    private int modeMask;

    protected String name;

    protected IntArrayList codeSet;

    protected List items;

    public TradeInfoBase(int kind) {
        this.kind = kind;
    }

    /**
     * 判断是否有Alt标志位
     * 
     * @return boolean
     */
    public boolean hasAltFlag() {
        // Tests bit 22 (0x400000), true only when that bit is set.
        return (flags & 0x400000) == 4194304;
    }

    /**
     * 判断是否有扩展标志
     * 
     * @return boolean
     */
    public boolean hasExtendedFlag() {
        // Tests bit 30 (0x40000000).
        return (flags & 0x40000000) == 1073741824;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Keeps the low 16 bits: mode 0x12345 gives modeMask 0x2345.
        modeMask = 0xffff & mode;
    }

    /**
     * 解析条目串：前4位为条目数，随后每个条目以4位长度开头
     */
    public void parseItems(String itemString) {
        // A string shorter than eight characters cannot hold the count and one length field.
        if (itemString == null || itemString.length() < 8) {
            return;
        }

        int nItems = Integer.parseInt(itemString.substring(0, 4).trim());

        // A count outside 1..64 discards the whole string.
        if (nItems <= 0 || nItems > 64) {

            return;
        }

        int length = itemString.length();
        // offset is where the current item starts and next where its 4-character length field
        // starts.
        int offset = 8;
        int next = 4;
        for (int i = 0; i < nItems && offset <= length; i++) {

            // Trace for 00020003abc0002de: length 3 ends the first item at 11, giving abc. offset
            // then jumps to 15, past the next length field, whose 2 ends de at 17, the string's
            // length.
            next = Integer.parseInt(itemString.substring(next, offset).trim()) + offset;
            if (next <= length) {

                // Items are trimmed, and addItem drops any that end up empty.
                addItem(itemString.substring(offset, next).trim());
                offset = next + 4;
            } else {
                // A length that runs past the end swaps the two values, leaving offset beyond the
                // string; the loop stops and the truncated item is dropped.
                int temp = next;
                next = offset;
                offset = temp;
            }
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setMarketCode(int marketCode) {

        this.marketCode = marketCode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public void setCodes(String codeString) {
        if (codeString == null || codeString.length() == 0) {
            return;
        }
        // Null or empty input, or a missing separator, returns before clearing, so the previous
        // codes stay.
        String sepByDeclive = AppGateway.getConfigValue("102");
        if (sepByDeclive == null || sepByDeclive.length() == 0)
            return;
        // Reuses the existing set after clearing it, or creates one on first use.
        if (codeSet != null) {
            codeSet.clear();
        } else {
            codeSet = new IntArrayList();
        }
        if (codeString.indexOf(sepByDeclive) >= 0) {
            // code之间存在多支股票
            String[] strArray = StringHelper.split(codeString, sepByDeclive);
            if (strArray != null && strArray.length > 0) {
                for (int m = 0; m < strArray.length; m++) {
                    // Each part must be an integer; otherwise NumberFormatException stops the
                    // loop, and the codes added so far remain.
                    int codeValue = Integer.parseInt(strArray[m]);
                    codeSet.add(codeValue);
                }
            }
        } else {// code只有一支股票
            int codeValue = Integer.parseInt(codeString);
            codeSet.add(codeValue);
        }
    }

    public void addItem(String item) {
        if (item == null || item.length() == 0) {
            return;
        }
        // The list is created on the first non-empty item.
        if (items == null) {
            items = new ArrayList();
        }
        items.add(item);
    }

    public void setFlags(int flags) {

        this.flags = flags;
    }

}
