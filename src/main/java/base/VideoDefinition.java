/*
 * Pairs a definition code with its URL. The code is the key under which BasePlayListItem stores
 * the definition.
 */
package base;

import java.io.Serializable;

public class VideoDefinition implements Serializable {
	private int code;
	private String url;

	public VideoDefinition() {
	}
	
	public int getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}


	public VideoDefinition(int code, String url) {
		this.code = code;
		this.url = url;
	}
	
}
