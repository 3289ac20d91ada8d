/*
 * Turns an XML stream into a SettingsStore by building a DOM, measuring its depth and finding
 * repeated tags, then picking a shape from what it finds. scanDepth and collectRepeatedTags fill
 * one shared Vector of TagPair objects. Zero pairs give a one-row FileListData table, one pair
 * gives a multi-row FileListData split on the repeated tag, and two pairs give a ListNode whose
 * rows are each parsed as records using the remaining pair. Trees deeper than four levels yield
 * null. parseResponse separately reads a GBK stream with a pull parser into a DataRecord, and
 * every public entry closes the stream it is given.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses an XML snippet of 1 item with parameters or a table of such items, and
 * converts them into SettingsStore objects
 */
final public class XmlRecordParser {

	/**
	 * Returns the depth of the deepest element under elem, counting elem as depth, or -1 once any
	 * branch passes 4. When two consecutive element children share a tag, it appends a TagPair of
	 * that tag and elem's tag and stops scanning the level. Children are recursed before later
	 * siblings are compared, so inner pairs land in the Vector before outer ones: for
	 * list/row/cell with repeated rows and cells the order is (cell,row) then (row,list).
	 */
	private static int scanDepth(Element elem, int depth, Vector pairs) {
		
		// If the XML tree is more than 4 layers deep,
		// it's too deep for SettingsStore to handle properly
		if (depth > 4) {
			// The -1 is passed straight up through every frame, so one deep branch rejects the
			// whole tree.
			return -1;
		}

		// Search the subtree of this element
		if (elem.hasChildNodes()) {
			// Keep track of this element's tag so we can record possible
			// encompassing pairs.
			String enclosingTag = elem.getTagName();
			
			int maxdepth = depth;
			NodeList childElems = elem.getChildNodes();
			int nElems = childElems.getLength();
			// Only element nodes update lastTag, so whitespace text between siblings does not hide
			// a repeat; only adjacent element siblings are compared, so <a/><b/><a/> records
			// nothing.
			String lastTag = null;
			for (int i = 0; i < nElems; i++) {
				Node node = childElems.item(i);
				if(node.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element)node;
				
					String currentTag = e.getTagName();
					if(currentTag.equals(lastTag)) {
						// This could be an encompassing pair!
						// Only one of these is allowed, so we stop scanning this level.
						pairs.addElement(new TagPair(currentTag, enclosingTag));
						// After the break, later siblings are not recursed, so their depth is not
						// counted and no pair beneath them is recorded.
						break;
					} else {
						// Track this tag in order to detect encompassing pairs.
						lastTag = e.getNodeName();
						// Find the depth of this subtree.
						int subtreeDepth = scanDepth(e, depth+1, pairs);
						if (subtreeDepth == -1) {
							//This subtree is too deep
							return -1;
						}
						maxdepth = Math.max(maxdepth, subtreeDepth);
					}
				}
			}
		
			return maxdepth;
		}
		else {
			// This node has no children
			return depth;
		}	
	}

	/**
	 * Hands the root of a DOM built with the default factory to parseElement. Returns null when
	 * the stream is null, parsing throws, or the root has no child nodes, and closes the stream in
	 * every case.
	 */
	public static SettingsStore parseXml(InputStream in)
    {
        SettingsStore ret = null;
        Element root = null;
        try {
        	if(in != null){
        		DocumentBuilder builder = DocumentBuilderFactory.newInstance()
	            	.newDocumentBuilder();
        		
        		root = builder.parse(in).getDocumentElement();
        	}
            
            // A root like <r/> has no children and gives null without any depth scan.
            if (root != null && root.hasChildNodes()) {
                ret = parseElement(root);
            }
        }catch(ParserConfigurationException pce){
        	return ret;
        }catch(SAXException saxe){
        	return ret;
        }catch (IOException e) {
        	
        }finally{
        	if(in != null){
        		try {
        			in.close();
        		} catch (IOException e) {
        		}
        		
        	}        	
        }
        
        return ret;
    }
	
	/** 解析新闻
	 * @param in the news XML stream, closed afterwards
	 * @param dataProcessor parser to use; when null the generic XML parsing is used
	 * @return the parsed data, or null
	 */
	public static SettingsStore parseNews(InputStream in,StructParser dataProcessor)
    {
        SettingsStore ret = null;
        Logger2.debug("NewsDataProcessor","开始解析资讯XML");
	    Logger2.info("NewsDataProcessor", "start stuffNews time"+System.currentTimeMillis());
	    long startTime = System.currentTimeMillis();
	    // A null stream returns null at once, before any parsing.
	    if(null ==in){
	    	// Make sure everything is closed.
            if(in != null) {
                try{
                	in.close();
                }catch(IOException e){
                }
            }
            return ret;
        }
	    try {
	    	
	         // A supplied StructParser replaces the DOM path entirely; any Exception from it or
	         // from parseXml is logged and leaves ret null.
	         if(null != dataProcessor){

	        	 ret = dataProcessor.parse(in);

	         }else{
	        	 ret = parseXml(in);

	         }
        }catch (Exception e) {
            // Make a note of something strange
      	  Logger2.info("NewsDataProcessor","stuffNews Error",e);
        }finally{
            // Make sure everything is closed.
            if(in != null) {
                try{
                	in.close();
                }catch(IOException e){
                }
            }
        }
        // The logged duration runs from before parsing to after the stream is closed.
        long t0 = System.currentTimeMillis();
        Logger2.info("NewsDataProcessor", "end openConnection time"+t0);
        Logger2.info("NewsDataProcessor", "解析每日精选XML格式数据时间ms："+(t0-startTime));
        Logger2.debug("NewsDataProcessor","结束解析资讯XML");
        return ret;
    }
	
	/**
	 * Parses the stream with the given charset, or with the document's own
	 * encoding when the charset is null.
	 * @param charset
	 * @param in
	 * @return the parsed data, or null
	 */
	public static SettingsStore parseWithCharset(Charset charset,InputStream in){
        // Uses the same dispatch as parseXml, but the zero-pair case goes to
        // buildTableFromDocument. A non-null charset wraps the bytes in a reader, so the caller
        // fixes the decoding and the document's declared encoding is not used to decode. Parse and
        // IO errors are printed and give null.
        SettingsStore ret = null;
        
        if(in != null) {
        
	        try {
	        	DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	        	Document document = null;
	        	
	        	if(null != charset)
	        		document = builder.parse(new InputSource(new InputStreamReader(in, charset)));
	        	else
	        		document = builder.parse(in);
	        	
	            Element root = document.getDocumentElement();//判断是否有数据
	            if (root!=null && root.hasChildNodes()) { //只处理非空的内容，忽略错误和空请求
	                ret = parseElementWithDocument(root, document);
	            }
	        }catch(ParserConfigurationException e){
	        } catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
	          // Make sure everything is closed.
	        	if(null != in){
	          			try{in.close();}catch(IOException e){}
	        	}
	        }
        }
        return ret;
	}
	
	/**
	 * Scans from depth 1 at the root and then dispatches on the number of pairs. Example:
	 * <r><a>1</a><b>2</b></r> has depth 2 and no pairs, so buildTable turns it into a one-row
	 * table. More than two pairs match no case and leave null.
	 */
	private static SettingsStore parseElement(Element elem) {

		/*
		 * Determines the structure of the tree and dispatches the parsing:
		 * 		* no encompassing pair - handled by the buildTable method
		 * 		* 1 encompassing pair - handled by the parseRecord method
		 * 		* 2 encompassing pairs - handled by the buildList method
		 */
		SettingsStore ret = null;
		// If a tag pair consists of strings of equal value and one of them is
		// the parent node. There can be only 1 of these. This value is used if
		// such a tag pair is found to create either a list, or a table where
		// there is such a tag pair only once.
		Vector encompassingPairs = new Vector(2);
	
		// Determine the depth and retrieve encompassing tag if applicable
		int depth = scanDepth(elem, 1, encompassingPairs);
		
		// Do a simple dispatch on the basis of the recommended data structure for the
		// total subtree.
		if (depth <= 0 || depth > 4) {
			// Don't parse this too deep tree
			// The parsing goes wrong with more than 4 layer deep trees
		}
		else {
			// Repeated tags that are not adjacent siblings are caught only here, and only for
			// depth 3 or 4. Passing depth-1 makes collectRepeatedTags test elements one level
			// above the deepest; for depth 3 that means the root's children, and the first of them
			// with two or more child nodes is recorded.
			if(encompassingPairs.size() == 0 && depth >= 3) {
				int overridenDepth = depth-1;
				collectRepeatedTags(elem, null, overridenDepth, encompassingPairs);
				//If an encompassing pair is found, it will have been added to the
				// pairs.
			}
			switch (encompassingPairs.size())
			{
				case 2: // List
					ret = buildList(elem, encompassingPairs);
					break;
				case 1: // Record
					ret = parseRecord(elem, encompassingPairs);
					break;
				case 0: // Not enough information; fall back.
					ret = buildTable(elem);
				 	break;
			}
		}
		return ret;

	}
	
	/**
	 * Mirrors parseElement except in the zero-pair fallback, which reads the elements of the whole
	 * document.
	 */
	private static SettingsStore parseElementWithDocument(Element elem,Document document) {
		/*
		 * Determines the structure of the tree and dispatches the parsing:
		 * 		* no encompassing pair - handled by the buildTableFromDocument method
		 * 		* 1 encompassing pair - handled by the parseRecord method
		 * 		* 2 encompassing pairs - handled by the buildList method
		 */
		SettingsStore ret = null;
		// If a tag pair consists of strings of equal value and one of them is
		// the parent node. There can be only 1 of these. This value is used if
		// such a tag pair is found to create either a list, or a table where
		// there is such a tag pair only once.
		Vector encompassingPairs = new Vector(2);
	
		// Determine the depth and retrieve encompassing tag if applicable
		int depth = scanDepth(elem, 1, encompassingPairs);
		
		// Do a simple dispatch on the basis of the recommended data structure for the
		// total subtree.
		if (depth <= 0 || depth > 4) {
			// Don't parse this too deep tree
			// The parsing goes wrong with more than 4 layer deep trees
		}
		else {
			if(encompassingPairs.size() == 0 && depth >= 3) {
				int overridenDepth = depth-1;
				collectRepeatedTags(elem, null, overridenDepth, encompassingPairs);
				//If an encompassing pair is found, it will have been added to the
				// pairs.
			}
			switch (encompassingPairs.size())
			{
				case 2: // List
					ret = buildList(elem, encompassingPairs);
					break;
				case 1: // Record
					ret = parseRecord(elem, encompassingPairs);
					break;
				case 0: // Not enough information; fall back.
					ret = buildTableFromDocument(elem,document);
				 	break;
			}
		}
		return ret;

	}

	/**
	 * Builds a multi-row table from the last pair. Every descendant carrying the pair's itemTag
	 * becomes a row, filled in order by fillTable once rowCount is set. When parentTag is not
	 * elem's own tag, rows come from the first descendant with that tag, and that wrapper's
	 * attributes and other child elements are copied too. Returns null for a childless elem or a
	 * missing wrapper.
	 */
	private static FileListData parseRecord(Element elem, Vector pairs) { 

		if (elem.hasChildNodes() == false) {
			return null;
		}
		
		// Determine the tag on which to split this element in items.
		TagPair p = (TagPair)pairs.lastElement();
		String splittingTag = p.itemTag;

		// Create the Table object to be filled.
		FileListData table = new FileListData();
		// hasPairs tells whether rows hang directly under elem, which decides how many of elem's
		// child nodes the leftover count below treats as consumed.
		boolean hasPairs = true;
	
		// Search for the tags that enclose the subitems of this item.
		String parentTag = p.parentTag;
		NodeList subitemElems;
		if(!parentTag.equals(elem.getTagName())) {
			Element des = (Element)  elem.getElementsByTagName(parentTag).item(0);
			if(des == null){
				return null;
			}
			
			subitemElems = des.getElementsByTagName(splittingTag);
			hasPairs = false;
			
			// Assign the rest of the tags.
			copyAttributes(des, table);
			
			// Check for the leftover child nodes
			NodeList childrenElems = des.getChildNodes();
			// The count pairs each element child with one whitespace text node. Example: a wrapper
			// holding 3 rows and 1 other element among whitespace has 9 child nodes, so (9-2*3)/2
			// = 1 leftover value is copied.
			int leftOvers = (childrenElems.getLength() - 2*subitemElems.getLength()) / 2;
			if (leftOvers > 0) {
				copyChildElements(childrenElems, table, splittingTag, leftOvers);
			}
			
		}
		else {
			// getElementsByTagName searches all descendants, so rows at any depth under elem are
			// included, in document order.
			subitemElems = elem.getElementsByTagName(splittingTag);;
		}
		// Fill the subitems to the table
		int nSubItemElems = subitemElems.getLength();
		// rowCount must be set before fillTable runs, because fillTable sizes every column array
		// from it.
		table.rowCount = nSubItemElems;
		for(int i = 0; i < nSubItemElems; i++){
			Element subItemElem = (Element)subitemElems.item(i);
			fillTable(subItemElem, table, i);
		}
		
		// Assign the rest of the tags.
		copyAttributes(elem, table);
	
		// Check for the leftover child nodes
		NodeList childenElems = elem.getChildNodes();
		// In the wrapper case only the one wrapper and its text node are subtracted; for example,
		// 5 child nodes give (5-2)/2 = 1 leftover.
		int leftOvers = (childenElems.getLength() - 2*(hasPairs ? subitemElems.getLength() : 1))/2;
		if(leftOvers > 0) {
			copyChildElements(childenElems, table, parentTag, leftOvers);
		}
	
				
		return table;
	}
	
	
	/**
	 * Reads a GBK encoded response with a pull parser into the given record.
	 * The stream is closed afterwards.
	 */
	public static void parseResponse(InputStream stream, DataRecord res) {
		// A null stream or record leaves res untouched. Otherwise items is replaced by an empty
		// Vector before parsing starts, so a failure leaves an empty list.
		if (stream == null || res == null)
			return;
		InputStreamReader input = null;
		res.items = new Vector<HashMap<String, String>>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			input = new InputStreamReader(stream, "GBK");
			parser.setInput(input);
			int eventType = parser.getEventType();
			boolean isItem = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT shares this branch. There getName is null and
					// getAttributeCount returns -1, so no check matches and control reaches the
					// break.
					case XmlPullParser.START_TAG:
						//---首标签----
						if (parser.getAttributeCount()==0) {
							res.name = name;
							break;
						}
						//第一个标签
						if ("ret".equals(name)) {
							res.code = parser.getAttributeValue(null, "code");
							res.label = parser.getAttributeValue(null, "msg");
							break;
						}
						//----字段标签---
						if ("item".equals(name)) {
							// isItem stays true until the next end tag of any element, so text
							// directly inside an item is captured.
							isItem = true;
							HashMap<String, String> map = new HashMap<String, String>();
							int count = parser.getAttributeCount();
							for (int i = 0; i < count; i++)  {
								map.put(parser.getAttributeName(i),parser.getAttributeValue(i));
							}
							res.items.add(map);
						}
						
						break;
					case XmlPullParser.TEXT:
						if(isItem && parser.getText()!=null) {
							// Each item's text overwrites value, so after the loop it holds only
							// the text of the last item that had any.
							res.value = parser.getText();
						}
						break;
						
					case XmlPullParser.END_TAG:
						isItem = false;
						break;
				}
		        eventType = parser.next();
			}//END_WHILE
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the reader also closes the wrapped stream. The explicit stream close covers
			// the case where the reader was never created, as when GBK cannot be used.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//--------------SAVE-AS-A-TABLEDATA-----------//
	/** Xml Tree: target tag a -> a/attribute
	 * Table Tablecolumn a: attribute value
	 * Writes the attributes and their values kept by an encapsulating tag 
	 * to the final table
	 */
	private static void copyAttributes(Element elem, SettingsStore st) {
		// Only elem's own attributes are written, each through putString; attributes of
		// descendants are not read here.
		if (elem.hasAttributes()) {
			NamedNodeMap attrElems = elem.getAttributes();
			int l = attrElems.getLength();
			for(int i = 0; i < l; i++){
				Attr a = (Attr)attrElems.item(i);
				
				st.putString(a.getName(), a.getValue());
			}
		}
	}
	
	
	/** Xml Tree: a -> b,c
	 * Table Column: b,c(actual column)
	 * Converts a section of the tree with 1 subitem and many values to the 
	 * 2-dimensional array format of the Table. If we reach this point in the
	 * code, all items with subitems should already have been handled.
	 */
	private static void fillTable(Element subItemElem, FileListData table, int rowNo) {
		// Row 0 fixes the column set from its attributes followed by all descendant elements,
		// staging names and values, then creates one array of rowCount length per column. Later
		// rows write into existing columns through columnFor, which creates new ones on demand.
		// Example: a first row <row id="7"><name>x</name></row> with rowCount 3 gives
		// id=[7,null,null] and name=[x,null,null].
		NamedNodeMap attrElems = subItemElem.getAttributes();
		// "*" matches every descendant element, not just direct children, so a wrapper around
		// nested cells also becomes a column, and getElementText gives it null.
		NodeList cellElems = subItemElem.getElementsByTagName("*");
		int nAttrElems = attrElems.getLength();
		int nCellElems = cellElems.getLength();
	
		
		String[] attrNames = null, attrValues = null;
		if(rowNo == 0) {
			//If this the first row, column heads and attributes have to be 
			// defined.
			int columnCount = nAttrElems + nCellElems;
			table.columnCount = columnCount;
			table.columns = new Hashtable(columnCount);
			
			//Attributes will have to be copied to the table later.
			attrNames = new String[columnCount];
			attrValues = new String[columnCount];
		}
		Hashtable columns = table.columns;
		
		Attr a;
		int colNo = 0;//Optional attributes
		// Copy the column from the attributes
		for(int i = 0; i < nAttrElems; i++){
			 a = (Attr)attrElems.item(i);
			if(attrNames != null) {
				attrNames[colNo] = a.getName();
				attrValues[colNo] = a.getValue();
				colNo++;
			}
			else {
				String[] cellValues = columnFor(table, a.getName());
				cellValues[rowNo] = a.getValue();
			}

		}

		// Cell names follow the attribute names in the staging arrays; for later rows colNo is not
		// used.
		colNo = (rowNo == 0 ? nAttrElems : 0);
		
		for(int i = 0; i < nCellElems; i++) {
			
			Element eCellElem = (Element)cellElems.item(i);
			String colValue = getElementText(eCellElem);
			String colName = eCellElem.getTagName();
	
			if(attrNames != null) {
				attrNames[colNo] = colName;
				attrValues[colNo] = colValue;
				colNo++;
			}
			else {
				String[] cellValues = columnFor(table, colName);
				cellValues[rowNo] = colValue;
			}
			
		}
	
		//Set the column values if possible:
		if (attrNames != null) {
			//Attributes and headings have to be filled in.
			for(int i = 0; i < attrNames.length; i++) {
				// Only slot 0 is filled now; slots 1 to rowCount-1 are written by the calls for
				// later rows.
				String[] cellValues = new String[table.rowCount];
				cellValues[0] = attrValues[i];
				columns.put(attrNames[i], cellValues);
			}
		}
	}
	
	
	/** Scan the subtree beneath the given element for tag pairs that encompass each sibling and thus indicate a list.
	 * 
	 * @param elem The parent node
	 * @param parentTag For deeper levels this will be the name of the parent element
	 * @param depth Indicate how deep the parsing has gone. The serialisation method dictates
	 * 				that there is only 1 tag pair containing multiple elems. 
	 * @param pairs Vector where tag pairs should be added.
	 */
	private static void collectRepeatedTags(final Element elem, final String parentTag, int depth, Vector pairs) {
		// Walks down depth-1 levels of element children. At depth 1 it records the element as
		// repeated under parentTag if it has at least two child nodes of any kind, text included.
		// Callers pass at least 2, so the root is never recorded and parentTag is never null in a
		// pair added here. The walk stops after the first pair.
		if (elem.hasChildNodes() == false) {
		}
		else if(depth == 1 && elem.hasChildNodes() && elem.getChildNodes().getLength() >= 2) {
			// If a tag is followed by two tags of the same name we assume that
			// there's a list.
			pairs.addElement(new TagPair(elem.getTagName(),parentTag));
		}
		else {
			NodeList childElems = elem.getChildNodes();
			int nChildElems = childElems.getLength();
			int childTreeDepth = depth-1;
			for(int i = 0; i < nChildElems; i++){
				Node node = childElems.item(i);
				
				if(node.getNodeType() == Node.ELEMENT_NODE) {
					Element childElem = (Element)node;
					
					collectRepeatedTags(childElem, elem.getTagName(), childTreeDepth, pairs);
					if(pairs.size() > 0) {
						break;// There can be only 1 tag pair of this type
					}
				}
				
			}
		}
	}
	
	
	/** Copies the text values of the given child elements into the store, skipping
	 * elements with the excluded tag and stopping after MAX values.
	 * 
	 */
	private static void copyChildElements(NodeList cellElems, SettingsStore st, final String excludeTag, int MAX) {
		
		// Only element nodes whose text getElementText can read count toward MAX, so elements with
		// nested children are skipped without using up the limit.
		int colCounter = 0;
		int nCellElems = cellElems.getLength();
		for(int i = 0; i< nCellElems; i++){
			Node n = cellElems.item(i);
				if(colCounter < MAX && n.getNodeType() == Node.ELEMENT_NODE && !excludeTag.equals(n.getNodeName())) {
				Element eCellElem = (Element)n;
				
				String colValue = getElementText(eCellElem);
				if(colValue != null) {
					st.putString(eCellElem.getTagName(), colValue);
					colCounter++;
				}

			} 
		}
	}

	/** Create a new Table from a tree and a tag with 1 subitem and many values.
	 * 
	 */
	private static FileListData buildTable(Element elem) {
		// Builds a single-row table from every descendant element of elem, where each attribute
		// and each readable text becomes a one-slot column and later names overwrite earlier ones.
		// Example: <r v="1"><a x="2">p</a><b>q</b></r> gives x=[2], a=[p], b=[q] and columnCount
		// 3, with v added by copyAttributes. Returns null when elem has no descendant elements.
		NodeList cellElems = elem.getElementsByTagName("*");
		int columnCount = cellElems.getLength();
		
		if(columnCount == 0) {
			return null;
		}
		FileListData table = new FileListData();
		Hashtable columns = new Hashtable(columnCount);
		Element eCellElem;
		//Attributes
		Attr a;
		
		for(int i = 0; i < columnCount; i++) {
			eCellElem = (Element)cellElems.item(i);
			if (eCellElem.hasAttributes()) {
				
				NamedNodeMap cellElemAttrs = eCellElem.getAttributes();
				int nAttrs = cellElemAttrs.getLength();
				for(int ia = 0; ia < nAttrs; ia++) {
					a = (Attr)cellElemAttrs.item(ia);
					columns.put(a.getName(), new String[] {a.getValue()});
				}
			}
			
			String colValue = getElementText(eCellElem);
			if(colValue != null) {
				columns.put(eCellElem.getTagName(), new String[] {colValue});
			}
			
		}
		//The attributes and tags allow us to make the columns. Now we can add their
		// constants:
		copyAttributes(elem, table);
		
		table.columns = columns;
		table.rowCount = 1;
		// columnCount is read after all puts, so a repeated name counts once.
		table.columnCount = columns.size();
		return table;
	}
	
	/** 
	 * Create a new Table from all elements of the document.
	 * @param elem the root element whose attributes are copied
	 * @param document
	 * @return the table, or null if the document has no elements
	 */
	private static FileListData buildTableFromDocument(Element elem,Document document) {
		// The document-wide list holds the document element at index 0, so the loop starting at 1
		// skips it; its attributes arrive only through copyAttributes.
		NodeList cellElems = document.getElementsByTagName("*");;
		int columnCount = cellElems.getLength();
		if(columnCount == 0) {
			return null;
		}
		FileListData table = new FileListData();
		Hashtable columns = new Hashtable(columnCount);
		Element eCellElem;
		//Attributes
		Attr a;
		for(int i = 1; i < columnCount; i++) {
			eCellElem = (Element)cellElems.item(i);
			if (eCellElem.hasAttributes()) {
				
				NamedNodeMap cellElemAttrs = eCellElem.getAttributes();
				int nAttrs = cellElemAttrs.getLength();
				for(int ia = 0; ia < nAttrs; ia++) {
					a = (Attr)cellElemAttrs.item(ia);
					columns.put(a.getName(), new String[] {a.getValue()});
				}
			}
			
			String colValue = getElementText(eCellElem);
			if(colValue != null) {
				columns.put(eCellElem.getTagName(), new String[] {colValue});
			}
			
		}
		//The attributes and tags allow us to make the columns. Now we can add their
		// constants:
		copyAttributes(elem, table);
		
		table.columns = columns;
		table.rowCount = 1;
		table.columnCount = columns.size();
		return table;
	}
	
	/** Return a list build from a tree and a tag pair that indicates split points for the list.
	 * 
	 * @param elem
	 * @param pairs
	 * @return
	 */
	private static ListNode buildList(Element elem, Vector pairs) {
		//Get the most immediate tag pair to split the list by
		TagPair p = (TagPair)pairs.lastElement();
		// Removing the outer pair leaves the inner pair as the last element, and parseRecord uses
		// it to split each row. This changes the caller's Vector.
		pairs.removeElement(p);
		String rowName = p.itemTag;
		
		//Create a list
		ListNode list = new ListNode();
			
		// Crop all rows to the Table. Multiple values of 1 column will go to the List
		// and can be fetched from there by a new table.
		NodeList rows = elem.getElementsByTagName(rowName);
		// Rows are all descendants with the row tag. Rows for which parseRecord returns null, such
		// as childless ones, are dropped, so items can be shorter than nRows.
		int nRows = rows.getLength();
		if(nRows > 0) {
			Vector items = new Vector(nRows);
			for(int i = 0; i < nRows; i++) {
				FileListData table = parseRecord((Element)rows.item(i), pairs);
				if(table != null) {
					items.addElement(table); // The subtree has been parsed as a table.
				}
			}
			list.items = items;
		}
		
		// Assign the rest of the tags.
		copyAttributes(elem, list);
		
		// Check for the leftover child nodes
		NodeList nodes = elem.getChildNodes();
		// Uses the same whitespace arithmetic as parseRecord: 3 rows and 1 extra element among 9
		// child nodes give (9-6)/2 = 1.
		int nLeftNodes = (nodes.getLength() - 2*nRows)/2;
		if(nLeftNodes > 0) {
			copyChildElements(nodes, list, rowName, nLeftNodes);
		}
		return list;
		
	}
	
	
	/**
	 * Returns the named column. When a later row has a field the first row lacked, it adds an
	 * all-null array of rowCount length and bumps columnCount, and earlier rows keep null in that
	 * column.
	 */
	private static String[] columnFor(FileListData table, String name) {
		String[] cellValues = (String[])table.columns.get(name);
		if (cellValues == null) {
			cellValues = new String[table.rowCount];
			table.columns.put(name, cellValues);
			table.columnCount++;
		}
		return cellValues;
	}
	
	/**
	 * Returns the data of the first child only when elem has one or two child nodes and that child
	 * is a childless text or CDATA node; otherwise it returns null. Example: <a>x</a> gives x,
	 * while <a><b/></a>, <a/> and any element with three or more child nodes give null.
	 */
	private static String getElementText(Element elem) {
		String s = null;
		NodeList elemChildren = elem.getChildNodes();
		Node child = null;
		switch (elemChildren.getLength()) {
		case 2:
		case 1:
			//First check for the child counter. If the node has children, 
			//    the first child node is obviously not the data going to be returned.
			//    If the node has no children, then it's a candidate.
			child = elemChildren.item(0);
			if(child.hasChildNodes() == false) {
				short type = child.getNodeType();
				switch (type) {
					case Node.TEXT_NODE:
					case Node.CDATA_SECTION_NODE:
						s = ((Text)child).getData();
				}
			}
			break;
		default:
		}
		if (s == null) {
			System.out.println("debug");
		}
		return s;
	}
}
