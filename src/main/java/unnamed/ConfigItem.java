/*
 * Plain holder for one settings-list row: a label, a value shown as summary text, and an integer
 * kind that QuitTimeoutAdapter switches on.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.SystemConfig;

public class ConfigItem
{
    public ConfigItem(final SystemConfig systemConfig, final String label, final String value, final int kind) {
        super();
        this.config = systemConfig;
        this.label = label;
        this.value = value;
        this.kind = kind;
    }

    final SystemConfig config;
    public String label;
    public int kind;
    public String value;
}
