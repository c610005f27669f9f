package base;

import android.text.TextUtils;

/**
 * Play item that picks a URL by fixed preference instead of a requested definition.
 */
public class ListVideoPlayItem extends BasePlayListItem {

	/** The name of the lesson the item plays. */
	private String name;

	public ListVideoPlayItem() {
		super();
	}

	public void setName(String name) {
		this.name = name;
	}

	// Prefers definition code 3, then 2, then 1
	public String getPlayUrl() {
		if (!TextUtils.isEmpty(getDefinitionUrl(3))) {
			return getDefinitionUrl(3);
		} else if (!TextUtils.isEmpty(getDefinitionUrl(2))) {
			return getDefinitionUrl(2);
		} else if (!TextUtils.isEmpty(getDefinitionUrl(1))) {
			return getDefinitionUrl(1);
		} else {
			return null;
		}
	}
}
