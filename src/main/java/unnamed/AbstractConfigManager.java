/*
 * Lets subclasses decide how named files are opened, and builds on that lazily loaded key/value
 * lookups and little-endian resource streams. openInputStream is the one source for everything
 * read here. loadProperties reads a named file through it as UTF-8 into a PropertyLoader, and
 * openResource wraps one of four fixed files in a LittleEndianInputStream. The three
 * PropertyLoader fields are filled on first use by getString, getCurve and getConfig, or ahead of
 * time by loadDefaults, and once set they are reused for the life of the object.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Vector;

public abstract class AbstractConfigManager {
    /**
     * Each loader stays null until its file has been read; a missing stream or a read error leaves
     * it null, so a later call tries again.
     */
    private PropertyLoader stringProperties;
    private PropertyLoader curveProperties;
    private PropertyLoader configProperties;
    private Vector entries = new Vector();

    public abstract OutputStream createOutputStream(String name);

    public abstract long getFileTime(String name);

    public abstract int getFileVersion(String name);

    public abstract InputStream openFile(String name);

    /**
     * The stream source used by the concrete code in this class; when it returns null the file
     * counts as absent, and both loadProperties and openResource then give null.
     */
    public abstract InputStream openInputStream(String name);

    public abstract OutputStream openOutputStream(String name);

    /**
     * Returns null without reading when the subclass gives no stream; otherwise parses the whole
     * stream as UTF-8 and then closes it.
     */
    private PropertyLoader loadProperties(String file) throws IOException {
        PropertyLoader prop = null;
        InputStream input = openInputStream(file);
        if (input != null) {
            prop = new PropertyLoader();
            prop.load(new InputStreamReader(input, "UTF-8"));
            input.close();
        }
        return prop;
    }

    /**
     * Maps a numeric id to a fixed file name: 1, 3, 4 and 5 each open their own file, while 2 and
     * every other id give null. For example, openResource(4) opens "content_res.dat" and returns
     * it wrapped, and openResource(9) returns null without calling openInputStream.
     */
    public LittleEndianInputStream openResource(int id) {
        InputStream input;
        switch (id) {
            case 1:
                input = openInputStream("resource.dat");
                break;
            case 2:
                input = null;
                break;
            case 3:
                input = openInputStream("rule_node_res.dat");
                break;
            case 4:
                input = openInputStream("content_res.dat");
                break;
            case 5:
                input = openInputStream("content_res.idx");
                break;
            default:
                input = null;
                break;
        }
        // A null stream is passed on as null rather than wrapped, so callers must check the
        // result.
        return input != null ? new LittleEndianInputStream(input) : null;
    }

    /**
     * Preloads only the string and config sets; the curve set is still read lazily by getCurve. A
     * set that is already loaded is not read again, and a read error is logged and leaves the
     * field null.
     */
    public void loadDefaults() {
        if (this.stringProperties == null) {
            try {
                this.stringProperties = loadProperties("string.properties");
            } catch (IOException e) {
                Logger2.log("AbstractConfigManager", e.toString());
            }
        }
        if (this.configProperties == null) {
            try {
                this.configProperties = loadProperties("config.properties");
            } catch (IOException e) {
                Logger2.log("AbstractConfigManager", e.toString());
            }
        }
    }

    /**
     * Loads the string set on the first call and then looks up the key. On an IOException it
     * returns null for this call and leaves the field unset, so the next call reads the file
     * again.
     */
    public String getString(String key) {
        if (this.stringProperties == null) {
            try {
                this.stringProperties = loadProperties("string.properties");
            } catch (IOException e) {
                return null;
            }
        }
        return this.stringProperties.getProperty(key);
    }

    /**
     * Same lazy pattern as getString, over the curve file.
     */
    public String getCurve(String key) {
        if (this.curveProperties == null) {
            try {
                this.curveProperties = loadProperties("curve.properties");
            } catch (IOException e) {
                return null;
            }
        }
        return this.curveProperties.getProperty(key);
    }

    /**
     * Same lazy pattern as getString, over the config file, which loadDefaults may already have
     * filled.
     */
    public String getConfig(String key) {
        if (this.configProperties == null) {
            try {
                this.configProperties = loadProperties("config.properties");
            } catch (IOException e) {
                return null;
            }
        }
        return this.configProperties.getProperty(key);
    }
}
