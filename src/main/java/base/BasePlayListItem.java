/*
 * Holds the URLs for one playable entry, keyed by definition code. getUrl returns a non-empty
 * override URL if there is one, else the URL for the requested code, else the first non-empty URL
 * among codes 1, 2 and 3.
 */
package base;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class BasePlayListItem implements Serializable {
	/**
	 * Holds one definition per code, so adding another definition with the same code replaces the
	 * earlier one.
	 */
	protected HashMap<Integer, VideoDefinition> definitions;
	protected String sourceUrl;
	protected String overrideUrl;
	
	public BasePlayListItem() {
		definitions = new HashMap<Integer, VideoDefinition>();
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void addDefinition(VideoDefinition definition) {
		definitions.put(definition.getCode(), definition);
	}

	public String getDefinitionUrl(int code) {
		if (definitions.get(code) != null && definitions.get(code) != null) {
			return definitions.get(code).getUrl();
		} else {
			return null;
		}
	}

	// Falls back through definition codes 1, 2 and 3 when the requested one has no URL
	public String getUrl(int defaultDefinition) {
		if (!TextUtils.isEmpty(overrideUrl)) {
			return overrideUrl;
		}
		// Example: with only code 2 set to a URL, getUrl(3) finds code 3 and code 1 empty and
		// returns the code 2 URL.
		if (!TextUtils.isEmpty(getDefinitionUrl(defaultDefinition))) {
			return getDefinitionUrl(defaultDefinition);
		} else if (!TextUtils.isEmpty(getDefinitionUrl(1))) {
			return getDefinitionUrl(1);
		} else if (!TextUtils.isEmpty(getDefinitionUrl(2))) {
			return getDefinitionUrl(2);
		} else if (!TextUtils.isEmpty(getDefinitionUrl(3))) {
			return getDefinitionUrl(3);
		} else {
			return null;
		}
	}
}
