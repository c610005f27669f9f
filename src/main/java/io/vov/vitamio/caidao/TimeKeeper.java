/*
 * record does the core work. It measures how far the playback position moved forward since
 * markPosition and, while counting, adds that amount to the bean's play length and to the base
 * class's temp duration. It then moves the mark and saves. pause, resume and onSeekTo move the
 * mark or switch counting off, so the jump of a seek is never added. getDuration records first, so
 * its total includes play up to the moment of the call.
 */
package io.vov.vitamio.caidao;

import android.content.Context;

import base.IVideoView;

import com.lorlanex.android.tiku.model.HQCourse;
import com.lorlanex.android.tiku.storage.TimeKeeperStorage;
import com.lorlanex.android.tiku.storage.bean.TimeKeeperBean;

/**
 * Keeps how long a user has watched a lesson: the span of the video played forward between the
 * player's events (a seek neither adds its jump nor loses what was watched before it), kept with
 * the lesson's state through the app's TimeKeeperStorage. What is not yet uploaded is the time that
 * the video screen hands to the TimeKeeperService.
 */
public class TimeKeeper extends com.lorlanex.android.tiku.common.ui.ijk.TimeKeeper {

    private TimeKeeperBean bean;
    private IVideoView videoView;
    /**
     * The playback position from which the next record counts.
     */
    private long markPosition = 0;
    private boolean counting = true;

    public TimeKeeper(Context context, TimeKeeperBean bean) {
        super(HQCourse.TYPE_RECOED);
        this.bean = bean;
    }

    public void setVideoView(IVideoView videoView) {
        this.videoView = videoView;
    }

    /** A new lesson: what was kept of the last one stays saved. */
    public void setBean(TimeKeeperBean bean) {
        // Resetting the mark to 0 assumes the new lesson's video starts from its beginning.
        this.bean = bean;
        markPosition = 0;
        counting = true;
    }

    /** Adds what was played since the last mark, and saves. */
    public void record() {
        if (videoView == null || bean == null) {
            return;
        }
        long position = videoView.getCurrentPosition();
        // Only forward movement counts. For example, with the mark at 30000 and the position at
        // 45000, record adds 15000 to both totals. A position at or behind the mark adds nothing
        // but still moves the mark.
        if (counting && position > markPosition) {
            // The start time is set only once, at the first counted play, while the end time moves
            // on every counted record.
            if (bean.getStart_time() == null || bean.getStart_time() == 0L) {
                bean.setStart_time(System.currentTimeMillis());
            }
            long played = bean.getPlay_length() == null ? 0L : bean.getPlay_length();
            bean.setPlay_length(played + position - markPosition);
            bean.setEnd_time(System.currentTimeMillis());
            // This uses super.getDuration because the overridden getDuration calls record again
            // and would recurse.
            setTempDuration(super.getDuration() + position - markPosition);
        }
        markPosition = position;
        save();
    }

    /** The time not yet uploaded, the play up to now included. */
    @Override
    public long getDuration() {
        record();
        return super.getDuration();
    }

    /** 1: watched to the end. */
    public void setState(int state) {
        if (bean != null) {
            bean.setState(state);
            save();
        }
    }

    /** A seek begins: what was played so far counts, the jump does not. */
    public void pause() {
        record();
        counting = false;
    }

    /** Playing on from where the video is now. */
    public void resume() {
        counting = true;
        if (videoView != null) {
            // Without a video view, the mark stays where pause or onSeekTo left it.
            markPosition = videoView.getCurrentPosition();
        }
    }

    /** The seek landed at {@code position}. */
    public void onSeekTo(long position) {
        markPosition = position;
    }

    public void stop() {
        record();
    }

    private void save() {
        // A bean without a lesson id or a user id is kept only in memory.
        if (bean.getLesson_id() == null || bean.getUser_id() == null) {
            return;
        }
        // The user id must be a numeric string; it is parsed as a long and then narrowed to an int
        // for storage.
        TimeKeeperStorage.getInstance().saveForUser(bean, (int) Long.parseLong(bean.getUser_id()));
    }
}
