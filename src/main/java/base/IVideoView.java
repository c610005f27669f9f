/*
 * Only contract a view must meet; the unit of the position is left to each implementation.
 */
package base;

/**
 * What a player controller reads of any video view: the position of the playback.
 */
public interface IVideoView {
	public long getCurrentPosition();
}
