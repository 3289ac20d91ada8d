/*
 * Holds an enabled flag and an integer state for Hexin, starting disabled at state 0. isActive is
 * true only for states 4, 5 and 7.
 */
package unnamed;

import com.evtanix.plat.android.gpad.Hexin;

public class HexinStatus {
    public HexinStatus(Hexin hexin) {
        this.hexin = hexin;
        this.enabled = false;
        this.state = 0;
    }

    final Hexin hexin;

    public boolean enabled;
    public int state;
    public boolean isActive() {
        return this.state == 4 || this.state == 5 || this.state == 7;
    }
}
