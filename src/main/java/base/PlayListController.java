/*
 * Keeps an ordered list of play items, guarded by the object's own lock, and returns items by
 * index or at the current position.
 */
package base;

import java.util.ArrayList;

public class PlayListController<T extends BasePlayListItem> {
	private ArrayList<T> items;
	/**
	 * Stays 0 in this class, so getCurrentItem returns the first item, or null when the list is
	 * empty.
	 */
	private int currentIndex;
	
	public PlayListController() {
		items = new ArrayList<T>();
		currentIndex = 0;
	}

	public void setItems(ArrayList<T> list) {
		synchronized (this) {
			items.clear();
			items.addAll(list);
		}
	}

	public T getItem(int index) {
		synchronized (this) {
			if (index >= 0 && index < items.size()) {
				return items.get(index);
			} else {
				return null;
			}
		}
	}

	public T getCurrentItem() {
		synchronized (this) {
			return getItem(currentIndex);
		}

	}
	
}
