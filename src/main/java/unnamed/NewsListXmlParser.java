/*
 * Parses a news-list XML stream into a FileListData with a pull parser. The header tags
 * columnName, total, pages and currentPage go into a column-info table. Each seq, title, ctime,
 * source, url and digest tag adds its text to a matching list, wherever that tag appears. At the
 * end the lists become arrays in a data table keyed by tag name. Any exception yields null.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsListXmlParser implements StructParser {

	@Override
	public SettingsStore parse(InputStream in) {
		FileListData fileList =  null;
		if (in == null) {
			return null;
		}

		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			Hashtable<String, String> columnAttrbuteInfo = null;
			Hashtable<String, String[]> data = null;
			String tagName;
			ArrayList<String> seqList = null;
			ArrayList<String> titleList = null;
			ArrayList<String> ctimeList = null;
			ArrayList<String> sourceList = null;
			ArrayList<String> urlList = null;
			ArrayList<String> digestList = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = parser.getName();
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					// The lists are created only on START_DOCUMENT, which the pull parser reports
					// first, before any START_TAG.
					columnAttrbuteInfo = new Hashtable<String, String>();
					seqList = new ArrayList<String>();
					titleList = new ArrayList<String>();
					ctimeList = new ArrayList<String>();
					sourceList = new ArrayList<String>();
					urlList = new ArrayList<String>();
					digestList = new ArrayList<String>();
					break;
				case XmlPullParser.START_TAG:

					if ("columnName".equals(tagName)) {
						// nextText reads the element's text and moves to its end tag. A repeated
						// header tag overwrites the earlier value.
						columnAttrbuteInfo.put("columnName", parser.nextText());
					} else if ("total".equals(tagName)) {
						columnAttrbuteInfo.put("total", parser.nextText());
					} else if ("pages".equals(tagName)) {
						columnAttrbuteInfo.put("pages", parser.nextText());
					} else if ("currentPage".equals(tagName)) {
						columnAttrbuteInfo.put("currentPage", parser.nextText());
					}

					else if ("seq".equals(tagName)) {
						// Each list is filled on its own, so the values of one item are matched
						// only by their position in each list.
						seqList.add(parser.nextText());
					} else if ("title".equals(tagName)) {
						titleList.add(parser.nextText());
					} else if ("ctime".equals(tagName)) {
						ctimeList.add(parser.nextText());
					} else if ("source".equals(tagName)) {
						sourceList.add(parser.nextText());
					} else if ("url".equals(tagName)) {
						urlList.add(parser.nextText());
					} else if ("digest".equals(tagName)) {
						digestList.add(parser.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
				default:
					break;
				}
				eventType = parser.next();
			}
			fileList = new FileListData();
			data = new Hashtable<String, String[]>();
			String[] seq = seqList.toArray(new String[0]);
			String[] title = titleList.toArray(new String[0]);
			String[] ctime = ctimeList.toArray(new String[0]);
			String[] source = sourceList.toArray(new String[0]);
			String[] url = urlList.toArray(new String[0]);
			String[] digest = digestList.toArray(new String[0]);

			data.put("seq", seq);
			data.put("title", title);
			data.put("ctime", ctime);
			data.put("source", source);
			data.put("url", url);
			data.put("digest", digest);

			fileList.columns = columnAttrbuteInfo;
			fileList.data = data;
			// count follows seq: with 5 seq tags and 4 titles, count is 5 while the title array
			// has 4 entries.
			fileList.count = seq.length;
			// size is the number of keys in data, 6 whenever parsing completes.
			fileList.size = data.size();
		} catch (XmlPullParserException | IOException e) {
			Logger2.logError("NewDataZiXunProcessor", "parserFileListFromXml", e);
			return null;
		} catch (Exception e) {
			Logger2.logError("NewDataZiXunProcessor", "parserFileListFromXml", e);
			return null;
		} finally {
			try {
				// Runs after a successful parse and after either error branch.
				in.close();
			} catch (IOException e) {
				Logger2.logError("NewDataZiXunProcessor", "close InputStream Exception", e);
			}

		}
		return fileList;

	}

}
