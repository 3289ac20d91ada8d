package unnamed;

/**************************************************************
 * Struct used by the XmlRecordParser to store encompassing tag
 * pairs.
 * 
 ***************************************************************/

class TagPair
{
	/**
	 * itemTag is the repeated sibling tag; parentTag names the element enclosing them.
	 */
	String itemTag;
	String parentTag;
	
	TagPair(String itemTag, String parentTag)
	{
		this.itemTag = itemTag;
		this.parentTag = parentTag;
	}
		
}
