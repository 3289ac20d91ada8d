/*
 * Keeps a named list of ChoiceItem entries and one selected index, starting at 0; the selected
 * text and id are read from the item at that index on each call.
 */
package unnamed;

import java.util.List;

public class ChoiceGroup {
	private String name;
	private List items;
	private int selectedIndex = 0;
	private String selectedText;
	
	public ChoiceGroup(String name, List items) {
		this.name = name;
		this.items = items;
		// Reads item 0 at construction, so items must hold at least one ChoiceItem or this throws.
		selectedText = ((ChoiceItem)items.get(selectedIndex)).getText();
	}
	
	public int getItemCount() {
		return items.size();
	}
	
	public ChoiceItem getItem(int index){
		return (ChoiceItem)items.get(index);
	}

	/**
	 * @param selectedText the selectedText to set
	 */
	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param selectedIndex the selectedIndex to set
	 */
	public void setSelectedIndex(int selectedIndex) {
		// Indexes at or above the item count are ignored and the previous selection stays; with 3
		// items, 3 is dropped while 2 is stored.
		if (selectedIndex < items.size()) {
			this.selectedIndex = selectedIndex;			
		}
	}

	/**
	 * @return the selectedText
	 */
	public String getSelectedText() {
		// Derived from selectedIndex rather than the selectedText field, so after
		// setSelectedIndex(2) it returns item 2's text.
		return ((ChoiceItem)items.get(selectedIndex)).getText();
	}

	public boolean isSelected(int index) {		
		return selectedIndex == index;		
	}
	
	/**
	 * @return the selectedIndex
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public int getSelectedId(){
		return ((ChoiceItem)items.get(selectedIndex)).getId();
	}
	
}
