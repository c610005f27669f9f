/*
 * Decodes width then height as two ints and reports MSG_CHANNEL_VIDEO_SIZE_CHANGE.
 */
package com.yy.event;

/**
 * 大小变化事件.
 *
 */
public class VideoSizeChangeNotify extends YYChannelMsgBase{
	public int width;
	public int height;

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_VIDEO_SIZE_CHANGE;
    }

	@Override
	public void unmarshall(byte[] body)
	{
		super.unmarshall(body);
		// Width must be popped before height, because the body carries the two ints in that order.
		width = popInt();
		height = popInt();
	}
}
