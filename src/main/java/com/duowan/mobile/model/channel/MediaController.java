/*
 * Contract for switching the microphone on or off and moving to the next video.
 */
package com.duowan.mobile.model.channel;

public interface MediaController {

	void switchMic(boolean on);
	
	void nextVideo();
}
