/*
 * Base that keeps a flags word and an integer state for subclasses, and maps one bit field of the
 * flags to a priority number.
 */
package unnamed;

public class FlagDecoderBase {

    /**
     * 状态 0:初始状态,默认
     */
    protected int state = 0;
    protected int flags;

    public FlagDecoderBase(int flags) {
        this.flags = flags;
    }

    public int getState() {
        return state;
    }
    
    /**
     * 获取优先级
     * 
     * @return priority 由 flags 中 0x3f00000 位段决定
     */
    public int getPriority() {
        int priority = 1;
        // The mask 0x3f00000 keeps bits 20 to 25, so value is a multiple of 0x100000. For example,
        // flags 0x1800005 gives 0x1800000 = 25165824, which maps to 7, while an unlisted pattern
        // such as 0x100000 falls to the default 1.
        int value = flags & 0x3f00000;

        // Six patterns, including all six bits clear, share priority 3.
        switch (value) {
            case 0:
            case 8388608:
            case 16777216:
            case 31457280:
            case 32505856:
            case 41943040: {

                priority = 3;
            }
            break;
            case 25165824: {
                priority = 7;
                break;
            }
            case 26214400: {
                priority = 2;
                break;
            }
            case 27262976: {
                priority = 4;
                break;
            }
            case 28311552: {
                priority = 5;
                break;
            }
            case 29360128: {
                priority = 6;
                break;
            }
            case 30408704: {
                priority = 8;
                break;
            }
            default: {
                priority = 1;
            }
            break;
        }
        return priority;
    }

    /**
     * Fixed at 8 here; because it is protected, a subclass may return another length.
     */
    protected int getDefaultLength() {
        return 8;
    }
}
