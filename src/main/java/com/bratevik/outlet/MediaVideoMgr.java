/*
 * Lazily created shared holder for a MediaVideoImp reference. releaseMediaVideo drops that
 * reference while the holder itself stays.
 */
package com.bratevik.outlet;

import com.norletix.video.MediaVideoImp;

public class MediaVideoMgr {
	public static MediaVideoMgr getInstance() {
		if (mInstance == null) {
			mInstance = new MediaVideoMgr();
		}
		return mInstance;
	}
	
	public void releaseMediaVideo() {
		mMediaVideo = null;
	}
	
	private static MediaVideoMgr mInstance = null;
	private MediaVideoImp mMediaVideo;
}
