/*
 * Parses a news-list XML stream into a FileListData. Header values go into one table, and the text
 * of each repeated item tag is collected in document order into a list per tag. After the pull
 * loop the six lists become String arrays stored under their tag names. Any error is logged and
 * yields null, and the stream is closed whether parsing succeeds or fails.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsXmlParser implements StructParser {

    @Override
    public SettingsStore parse(InputStream inputStream) {
        // A null stream returns null straight away, without logging and without reaching the close
        // in finally.
        if(inputStream==null) {
            return null;
        }
        FileListData result = null;
        XmlPullParser xmlParse;
        ArrayList<String> listSeq = null;
        ArrayList<String> listDigest = null;
        ArrayList<String> listCtime = null;
        ArrayList<String> listTitle = null;
        ArrayList<String> listUrl = null;
        ArrayList<String> listSource = null;
        Hashtable<String,Object> hashHead = null;

        Hashtable<String, Object> hashTable;

        try {
            xmlParse = Xml.newPullParser();
            // The stream is decoded as UTF-8.
            xmlParse.setInput(inputStream, "UTF-8");
            // The first event is START_DOCUMENT, so the lists and header table are created before
            // any START_TAG uses them.
            int eventType = xmlParse.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName returns null for non-tag events. The constant-first equals calls below
                // then give false instead of throwing.
                String tagName = xmlParse.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        // After a match, nextText reads the element's text and leaves the parser
                        // on its END_TAG, and break leaves the switch. An element with child tags
                        // makes nextText throw, so the whole result becomes null.
                        if ("columnName".equals(tagName)) {
                            hashHead.put("columnName", xmlParse.nextText());
                            break;
                        }
                        if ("total".equals(tagName)) {
                            hashHead.put("total", xmlParse.nextText());
                            break;
                        }
                        if ("pages".equals(tagName)) {
                            hashHead.put("pages", xmlParse.nextText());
                            break;
                        }
                        if ("currentPage".equals(tagName)) {
                            hashHead.put("currentPage", xmlParse.nextText());
                            break;
                        }
                        // Each tag fills its own list, so arrays line up by index only if every
                        // item has every tag. Example: items A (seq, title, ctime) and B (seq,
                        // title) give seq length 2 but ctime length 1, with the ctime belonging to
                        // A.
                        if ("seq".equals(tagName)) {
                            listSeq.add(xmlParse.nextText());
                            break;
                        }
                        if ("title".equals(tagName)) {
                            listTitle.add(xmlParse.nextText());
                            break;
                        }
                        if ("ctime".equals(tagName)) {
                            listCtime.add(xmlParse.nextText());
                            break;
                        }
                        if ("source".equals(tagName)) {
                            listSource.add(xmlParse.nextText());
                            break;
                        }
                        if ("url".equals(tagName)) {
                            listUrl.add(xmlParse.nextText());
                            break;
                        }
                        if ("digest".equals(tagName)) {
                            listDigest.add(xmlParse.nextText());
                            break;
                        }
                    }
                        // Tags not listed above, such as the enclosing item tags, reach this break
                        // and are skipped.
                        break;
                    case XmlPullParser.START_DOCUMENT: {
                        hashHead = new Hashtable<String, Object>();
                        listSeq = new ArrayList<String>();
                        listTitle = new ArrayList<String>();
                        listCtime = new ArrayList<String>();
                        listSource = new ArrayList<String>();
                        listUrl = new ArrayList<String>();
                        listDigest = new ArrayList<String>();
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        break;
                    }
                    default: {
                        break;
                    }
                }
                eventType = xmlParse.next();
            }

            result = new FileListData();
            hashTable = new Hashtable<String, Object>();
            // Passing new String[0] makes toArray return String[] rather than Object[], so readers
            // can cast each entry to String[].
            String[] arSeq = listSeq.toArray(new String[0]);
            String[] arTitle = listTitle.toArray(new String[0]);
            String[] arCtime = listCtime.toArray(new String[0]);
            String[] arSource = listSource.toArray(new String[0]);
            String[] arUrl = listUrl.toArray(new String[0]);
            String[] arDigest = listDigest.toArray(new String[0]);

            hashTable.put("seq", arSeq);
            hashTable.put("title", arTitle);
            hashTable.put("ctime", arCtime);
            hashTable.put("source", arSource);
            hashTable.put("url", arUrl);
            hashTable.put("digest", arDigest);

            result.header = hashHead;
            result.items = hashTable;
            // The number of items is taken from seq tags alone. Example: 3 seq elements give count
            // 3, whatever the other lists hold.
            result.count = listSeq.size();
            // Always 6, as exactly six keys are put above.
            result.size = hashTable.size();

        } catch (XmlPullParserException e) {
            Logger2.error("NewDataZiXunProcessor", "parserFileListFromXml", e);
            result = null;
        } catch (IOException e) {
            Logger2.error("NewDataZiXunProcessor", "parserFileListFromXml", e);
            result = null;
        } catch (Exception e) {
            Logger2.error("NewDataZiXunProcessor", "parserFileListFromXml", e);
            result = null;
        } finally {
            try {
                // Closing happens after success too. A failure to close is only logged and does
                // not change the returned result.
                inputStream.close();
            } catch (IOException e) {
                Logger2.error("NewDataZiXunProcessor", "close InputStream Exception", e);
            }
        }
        return result;
    }

}
