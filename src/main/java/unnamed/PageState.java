/*
 * Mutable page state holder that starts with flag false and state 0; both fields are public and
 * set by callers.
 */
package unnamed;

import com.evtanix.duliweituo.plat.android.Hexin;

public class PageState {

    public PageState(Hexin hexin) {
        super();
        this.hexin = hexin;
        this.flag = false;
        this.state = 0;
    }

    /**
     * True only for state codes 4, 5 and 7; every other value, including the initial 0, gives
     * false.
     */
    public boolean isSpecialState() {
        return this.state == 4 || this.state == 5 || this.state == 7;
    }

    public boolean flag;
    public int state;

    final Hexin hexin;
}
