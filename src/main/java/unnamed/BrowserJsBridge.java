/*
 * Holds a command received from web content, together with its arguments and an extra parameter,
 * and turns the command name into a numeric code.
 */
package unnamed;

import com.evtanix.ui.component.Browser;

public class BrowserJsBridge {
    private String[] args;
    private String command;
    /**
     * -1 until a recognised command or an explicit setCode changes it.
     */
    private int code = -1;
    private Object param;
    final Browser browser;

    public BrowserJsBridge(Browser browser) {
        this.browser = browser;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setParam(Object obj) {
        this.param = obj;
    }

    public void setCommand(String value) {
        this.command = value;
        // Known names map to codes 0 to 3 in the order checked. Any other name stores the text but
        // leaves the code at its previous value.
        if ("refresh_passport".equals(value)) {
            setCode(0);
        } else if ("docookie".equals(value)) {
            setCode(1);
        } else if ("changeUser".equals(value)) {
            setCode(2);
        } else if ("softshare".equals(value)) {
            setCode(3);
        }
    }

    public void setArgs(String[] args) {
        this.args = args;
    }

    public String[] getArgs() {
        return this.args;
    }

    public int getCode() {
        return this.code;
    }

    public Object getParam() {
        return this.param;
    }
}
