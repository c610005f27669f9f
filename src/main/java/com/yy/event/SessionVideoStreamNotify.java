/*
 * Decodes a single int stream count from the body and reports MSG_CHANNEL_VIDEO_STREAM_NOTIFY.
 */
package com.yy.event;

/**
 * lorlator video stream notify.
 *
 */
public class SessionVideoStreamNotify extends YYChannelMsgBase{
	
	public int streamCount; //yun服务器回流视频数
	
	@Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_VIDEO_STREAM_NOTIFY;
    }
	
	@Override
	public String toString()
	{
		return "SessionVideoStreamNotify streamCount=" + streamCount;
	}

    @Override
	public void unmarshall(byte[] body)
	{
		super.unmarshall(body);		
		// The count is read only after super.unmarshall(body) has run, so it is the first field
		// popped by this class.
		streamCount = popInt(); 		
	}   

}
