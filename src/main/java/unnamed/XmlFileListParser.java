/*
 * Reads an XML stream with an Android pull parser, collecting the text of every name, today and
 * url element in document order into three lists. It then packs them as string-array columns into
 * a FileListData, which is returned as the SettingsStore. Any parse or I/O error is logged and
 * yields null.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlFileListParser implements StructParser{
	@Override
	public SettingsStore parse(InputStream inputStream) {
		if (inputStream == null) {
			return null;
		} else {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(inputStream, "UTF-8");
				// Right after setInput the event is START_DOCUMENT, so the first loop pass creates
				// the lists before any START_TAG case adds to them.
				int eventType = parser.getEventType();
				String name = null;
				Hashtable<String, String[]> hashTable = null;
				ArrayList<String> al_name = null;
				ArrayList<String> al_today = null;
				ArrayList<String> al_url = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					name = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						hashTable = new Hashtable<String, String[]>();
						al_name = new ArrayList<String>();
						al_today = new ArrayList<String>();
						al_url = new ArrayList<String>();
						break;
					case XmlPullParser.START_TAG:
						if ("name".equals(name)) {
							// nextText returns the element's text and leaves the parser on its end
							// tag.
							String str = parser.nextText();
							Logger2.debug("======", "Name" + str);
							al_name.add(str);
						} else if ("today".equals(name)) {
							al_today.add(parser.nextText());
						} else if ("url".equals(name)) {
							al_url.add(parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}

					// 结束此次事件，并跳到下一个事件
					eventType = parser.next();
				}
				// 声明结束
				// 需要返回的数据
				FileListData mFilesFF = new FileListData();

				Hashtable<String, String[]> columns = new Hashtable<String, String[]>();
				columns.put("name", (String[])al_name.toArray(new String[0]));
				columns.put("today", (String[])al_today.toArray(new String[0]));
				columns.put("url", (String[])al_url.toArray(new String[0]));
				mFilesFF.info = hashTable;
				mFilesFF.columns = columns;
				// The row count comes from the name list only, so the today and url columns may
				// hold a different number of entries; columnCount is always 3.
				mFilesFF.rowCount = al_name.size();
				mFilesFF.columnCount = columns.size();
				return mFilesFF;

			} catch (XmlPullParserException e) {
				Logger2.error("NewDataColumnProcessor", "parserFileListFromXml", e);
			} catch (IOException e) {
				Logger2.error("NewDataColumnProcessor", "parserFileListFromXml", e);
			} catch (Exception e) {
				Logger2.error("NewDataColumnProcessor", "parserFileListFromXml", e);
			} finally {
				// This also runs after the return above, so the stream is closed on success and on
				// failure.
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;

		}
	}

}
