package unnamed;

public class ProtocolTable{
	private int selectedIndex;
	private IndexedData[] items;
	private static ProtocolTable instance = null;
	/**
	 * Created lazily on first call. UiStackManager passes the screen orientation to
	 * setSelectedIndex.
	 */
	public static ProtocolTable getInstance(){
		if(instance == null)instance = new ProtocolTable();
		return instance;
	}
	private ProtocolTable(){
		initItems();
	}
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
	}
	public void initItems(){
		items = new IndexedData[2];
		items[0] = new IndexedData(2238, new int[]{1,2});
		items[1] = new IndexedData(2710, null);
	}
	public int getSelectedIndex(){
		return selectedIndex;
	}
}
