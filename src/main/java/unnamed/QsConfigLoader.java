/*
 * Parses menu XML files into parallel name, page id and image lists and files them into three
 * tables by file name. A singleton reads the qs_id and channelid settings once to build basePath.
 * Each parse clears the working lists and walks the XML, and on each closing strings tag it copies
 * the lists into the host, rzrq or kfsjj table. Tables only grow, so loading the same file twice
 * stores its data twice, and the getters return the live lists.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 读取委托菜单配置 XML（name/pageid/image）
 */
public class QsConfigLoader {
    private static QsConfigLoader instance;
    private List names = new ArrayList();
    private List ids = new ArrayList();
    private List images = new ArrayList();
    /**
     * Each stored block adds consecutive entries, matched by index: three lists (names, ids,
     * images) per block here, and two (names, ids) in the rzrq and kfsjj tables.
     */
    private List hostTable = new ArrayList();
    private List rzrqTable = new ArrayList();
    private List kfsjjTable = new ArrayList();
    public String basePath = "qs";
    private String qsId;
    private String channelId;
    private Context context = AppFrameHolder.getInstance().getAppComponent().getContext();

    public static QsConfigLoader getInstance() {
        if (instance == null || "".equals(instance)) {
            instance = new QsConfigLoader();
        }

        return instance;
    }

    public QsConfigLoader() {
        ConfigStore prefs = new ConfigStore(context);
        this.qsId = prefs.getString("qs_id");
        // With qs_id "123" the path becomes "qs/123/" on a system that uses '/' as its separator.
        this.basePath = new StringBuilder(String.valueOf(this.basePath)).append(File.separator).append(this.qsId).append(File.separator).toString();
        this.channelId = prefs.getString("channelid");
    }

    private void addEntry(String name, String pageId, String image) {
        this.names.add(name);
        this.ids.add(pageId);
        this.images.add(image);
    }

    private void storeTable(String fileName) {
        // A file name is routed by substring, so channel-prefixed names from loadChannelHostFile
        // still reach the host table. Empty lists store nothing.
        if (fileName.contains("weituo_host.xml") && this.names.size() > 0 && this.ids.size() > 0 && this.images.size() > 0) {
            // Adds copies of the working lists, so the next parseXmlFile leaves this table as it
            // is.
            this.hostTable.add(new ArrayList(this.names));
            this.hostTable.add(new ArrayList(this.ids));
            this.hostTable.add(new ArrayList(this.images));
        } else if (fileName.contains("weituo_rzrq.xml") && this.names.size() > 0 && this.ids.size() > 0) {
            this.rzrqTable.add(new ArrayList(this.names));
            this.rzrqTable.add(new ArrayList(this.ids));
        } else if (fileName.contains("weituo_kfsjj.xml") && this.names.size() > 0 && this.ids.size() > 0) {
            this.kfsjjTable.add(new ArrayList(this.names));
            this.kfsjjTable.add(new ArrayList(this.ids));
        }

    }

    public void loadFile(String fileName) {
        File file = new File(this.basePath);
        this.parseXmlFile(fileName);
    }

    public List getHostTable() {
        return this.hostTable;
    }

    public void loadChannelHostFile(String fileName) {
        // With channelid "abc" and "weituo_host.xml" this parses "abc_weituo_host.xml", which is
        // still stored in the host table because of its suffix.
        String xmlChannelFileName = this.channelId + "_" + fileName;
        this.parseXmlFile(xmlChannelFileName);
    }

    public List getRzrqTable() {
        return this.rzrqTable;
    }

    public void loadChannelRzrqFile(String fileName) {
        String xmlChannelFileName = this.channelId + "_" + fileName;
        this.parseXmlFile(xmlChannelFileName);
    }

    public List getKfsjjTable() {
        return this.kfsjjTable;
    }

    /**
     * Resets only the working lists, not the tables. The file is read through the app asset loader
     * at basePath plus fileName, and nothing is parsed when that stream is null.
     */
    public void parseXmlFile(String fileName) {
        this.names.clear();
        this.ids.clear();
        this.images.clear();
        XmlPullParser parser = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        LittleEndianInputStream stream = AppFrameHolder.getInstance().getAssetLoader().openStream(this.basePath + fileName);
        if (stream != null) {
            try {
                parser.setInput(stream, "UTF-8");
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            int eventType = 0;

            try {
                eventType = parser.getEventType();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            String name = null;
            String value = null;
            String image = null;

            // Event codes follow XmlPullParser: 1 ends the document, 2 is a start tag and 3 an end
            // tag. Other events, such as text, are skipped.
            while (eventType != 1) {
                switch(eventType) {
                    case 2:
                        // Attributes of an item tag are held until the next end tag; unknown
                        // attribute names are ignored.
                        if (parser.getName().equals("item")) {
                            int count = parser.getAttributeCount();

                            for(int i = 0; i < count; ++i) {
                                String attributeName = parser.getAttributeName(i);
                                String attributeValue = parser.getAttributeValue(i);
                                if ("name".equals(attributeName)) {
                                    name = attributeValue;
                                } else if ("pageid".equals(attributeName)) {
                                    value = attributeValue;
                                } else if ("image".equals(attributeName)) {
                                    image = attributeValue;
                                }
                            }
                        }
                        break;
                    case 3:
                        if (parser.getName().equals("item")) {
                            // An item missing name, pageid or image adds null in that slot, which
                            // keeps the three lists the same length.
                            this.addEntry(name, value, image);
                        } else if (parser.getName().equals("strings")) {
                            this.storeTable(fileName);
                        }
                        // Any end tag clears the pending attributes, so a nested element ending
                        // before </item> leaves the item with nulls.
                        name = null;
                        value = null;
                        image = null;
                        break;
                }

                try {
                    // After an exception, parsing stops with what has been read so far.
                    eventType = parser.next();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    eventType = XmlPullParser.END_DOCUMENT;
                } catch (IOException e) {
                    e.printStackTrace();
                    eventType = XmlPullParser.END_DOCUMENT;
                }
            }

        }
    }
}
