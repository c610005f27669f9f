/*
 * Turns touch gestures over a player view into seek, brightness and volume changes. onTouchEvent
 * keeps a copy of each down event and passes every event to a GestureDetector. onDown snapshots
 * the starting brightness, volume and progress, and later scroll or fling callbacks work from the
 * total displacement since the down event rather than from per-step deltas. The first move chooses
 * a mode: horizontal means seek, vertical on the left half means brightness, vertical on the right
 * half means volume. gestureMode then holds that choice until the next down. Subclasses supply the
 * overlays, the current progress and the actual seek.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public abstract class BaseMediaController extends RelativeLayout {

	protected boolean locked = false;
	private BrightnessManager brightnessManager;
	private VolumeManager volumeManager;
	private int maxVolume;
	private GestureDetector gestureDetector;
	private boolean scrolling;
	private long totalTime;
	private int gestureMode;
	/**
	 * GESTURE_NONE means no direction has been chosen yet. onDown resets to it, and setBrightness,
	 * setVolume and seekRelative each set their own mode.
	 */
	private static final int GESTURE_NONE = 0, GESTURE_VOLUME = 3,
			GESTURE_BRIGHTNESS = 2, GESTURE_SEEK = 4;
	private int initialBrightness;
	private int initialVolume;
	private long startProgress;
	private long targetProgress;

	/**
	 * Returning false disables double-tap, scroll and fling actions, but a confirmed single tap
	 * still performs a click.
	 */
	protected boolean canGesture() {
		return true;
	}

	private int viewWidth;
	private int viewHeight;
	private MotionEvent lastDownEvent;
	OnStatEventListener statListener;

	public interface OnStatEventListener {
		void onStatEventByStatus(String strEvent, String strKey, String strValue);
		
		void onStatEventByTime(String strEvent, long startTime, long endTime);
	}

	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (canGesture())
				onDoubleTapAction();
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			getInitSettingsValue();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			// A click is only performed once the detector rules out a double tap.
			performClick();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			if (locked || !canGesture())
				return true;

			if (gestureMode == GESTURE_NONE) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					seekRelative(e2.getX() - e1.getX(), true, false);
				} else {
					// Dividing by 2d avoids integer truncation: a width of 1081 splits at 540.5.
					if (e1.getX() < viewWidth / 2d) {
						setBrightness(e2.getY() - e1.getY());
					} else {
						setVolume(e2.getY() - e1.getY());
					}
				}
			} else if (gestureMode == GESTURE_BRIGHTNESS) {
				setBrightness(e2.getY() - e1.getY());
			} else if (gestureMode == GESTURE_SEEK) {
				seekRelative(e2.getX() - e1.getX(), true, false);
			} else if (gestureMode == GESTURE_VOLUME) {
				setVolume(e2.getY() - e1.getY());
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (locked || !canGesture())
				return true;

			Log.d("BMC", "onScroll: "+gestureMode+" "+distanceX+" "+distanceY);
			if (gestureMode == GESTURE_NONE) {
				// The direction is judged from this step's deltas, but the total displacement from
				// the down event is what gets passed on.
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					// Marks a scroll-seek so that ACTION_UP issues the final seek.
					scrolling = true;
					seekRelative(e2.getX() - e1.getX(), false, false);
				} else {
					if (e1.getX() < viewWidth / 2d) {
						setBrightness(e2.getY() - e1.getY());
					} else {
						setVolume(e2.getY() - e1.getY());
					}
				}
			} else if (gestureMode == GESTURE_BRIGHTNESS) {
				setBrightness(e2.getY() - e1.getY());
			} else if (gestureMode == GESTURE_SEEK) {
				scrolling = true;
				seekRelative(e2.getX() - e1.getX(), false, false);
			} else if (gestureMode == GESTURE_VOLUME) {
				setVolume(e2.getY() - e1.getY());
			}
			return true;
		}
	};

	private void getInitSettingsValue() {
		initialBrightness = brightnessManager.getBrightness();
		initialVolume = volumeManager.getVolume();
		startProgress = getCurrentProgress();
		targetProgress = 0L;
		gestureMode = GESTURE_NONE;
	}

	/**
	 * @param distance 垂直滑动距离
	 */
	private void setVolume(float distance) {
		// In portrait the gesture is ignored and gestureMode stays unchanged.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			return;
		// Swiping up (negative distance) raises the volume. For example, with maxVolume 15 and
		// height 1000, distance -500 adds 7 to the initial volume. Only the overlay value per is
		// clamped to 0..maxVolume.
		int volume = initialVolume - (int) ((distance * maxVolume) / viewHeight);
		float per = volume > maxVolume ? maxVolume : volume;
		per = per < 0 ? 0 : per;

		// 改变声音
		volumeManager.setVolume(volume);

		showVolumeOverlay(per);
		gestureMode = GESTURE_VOLUME;
	}

	protected abstract void showVolumeOverlay(float volume);

	private void setBrightness(float distance) {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			return;

		// A full-height swipe spans 255 levels, so -500 over a height of 1000 adds 127.5. per is
		// clamped to 1..255 for the overlay only.
		float brightness = (distance * 255f) / viewHeight;
		float per = initialBrightness - brightness;
		per = per > 255 ? 255 : per;
		per = per < 1 ? 1 : per;

		// 改变背光亮度
		brightnessManager.setBrightness(initialBrightness - brightness);

		showBrightnessOverlay(per);
		gestureMode = GESTURE_BRIGHTNESS;
	}

	protected abstract void showBrightnessOverlay(float per);

	protected abstract long getCurrentProgress();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Width and height are the denominators for every gesture calculation.
		viewWidth = w;
		viewHeight = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A copy is kept because the pooled event can be reused; the previous copy is recycled
		// first. ACTION_UP measures from this copy.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (lastDownEvent != null) {
				lastDownEvent.recycle();
			}
			lastDownEvent = MotionEvent.obtain(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// This runs before the detector sees the up event, so any seek from onFling on the
			// same up comes after this final seek.
			if (scrolling) {
				scrolling = false;
				seekRelative(event.getX() - lastDownEvent.getX(), true, true);
			}
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * @param distance
	 *            >0 为快进，<0为快退 (移动滑动的总距离) 滑动range，用于快进快退
	 */
	private void seekRelative(float distance, boolean isFling, boolean isFinish) {

		// The fraction of the width swiped, times totalTime in seconds, times 1000 gives
		// milliseconds. For example, a swipe of 500 over a width of 1000 with totalTime 60 gives
		// 30000 ms, added to startProgress rather than to the last target.
		long sumTime = (long) ((distance * totalTime) / viewWidth * 1000);
		targetProgress = startProgress+sumTime;
		seekTo(targetProgress, isFling);
		gestureMode = GESTURE_SEEK;
		if (isFinish) {
			// 调用埋点
			reportStat("\u6ed1\u52a8\u5feb\u8fdb\u5feb\u9000", startProgress, targetProgress);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	public void setOnStatEventListener(OnStatEventListener listener) {
		statListener = listener;
	}
	
	protected void reportStat(String strEvent, long startTime, long endTime) {
		if (statListener != null) {
			statListener.onStatEventByTime(strEvent, startTime, endTime);
		}
	}
	
	protected abstract void seekTo(long pos, boolean closeing);
	
	/**
	 * 设置播放总时长
	 * @param time
	 */
	protected void setTotalTime(long time) {
		// Durations under a minute map to their own seconds; longer ones map to 60 *
		// sqrt(minutes). So 30 s gives 30, 4 min gives 120 and 100 min gives 600 seconds per
		// full-width swipe.
		float t = (float) (time / 60000d);
		
		// 距离和时间是根号的关系。
		totalTime = (int) (t < 1 ? time / 1000f : 60 * Math.sqrt(t));
	}

	public BaseMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * 恢复亮度
	 */
	public void restoreBrightness() {
		brightnessManager.restore();
	}

	private void init(Context context) {
		gestureMode = GESTURE_NONE;

		brightnessManager = new BrightnessManager(context);
		// maxVolume is read once here and used to scale every volume swipe.
		volumeManager = VolumeManager.getInstance(context);
		maxVolume = volumeManager.getMaxVolume();

		// mGestureListener is a field initializer, so it is already set when the constructor body
		// reaches this call.
		gestureDetector = new GestureDetector(context, mGestureListener);
	}

	/**
	 * 双击
	 */
	protected void onDoubleTapAction() {
	}
}
