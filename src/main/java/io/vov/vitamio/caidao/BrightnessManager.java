/*
 * Manages screen brightness through an Activity context. The constructor records the system
 * brightness mode and level, switches automatic mode to manual and reapplies a value stored under
 * "value_user_brightness" in the "Brightness" preferences if one exists. setBrightness updates
 * both the window and the system setting. restore puts back the recorded level and automatic mode.
 * Any failure in the constructor is swallowed, leaving the fields at zero.
 */
package io.vov.vitamio.caidao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessManager {
	private Context context;
	private int savedMode;
	private int currentBrightness;
	private int userBrightness;

	public BrightnessManager(Context context) {
		this.context = context;
		try {
			savedMode = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
			userBrightness = Settings.System.getInt(
					this.context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			currentBrightness = userBrightness;
			if (savedMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				Settings.System.putInt(this.context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
			restoreUserBrightness();
		} catch (Exception e) {
		}
	}

	private void restoreUserBrightness() throws Exception {
		SharedPreferences sp = context.getSharedPreferences("Brightness",
				Context.MODE_PRIVATE);
		if (sp.contains("value_user_brightness")) {
			setBrightness(sp.getInt("value_user_brightness", userBrightness));
		}
	}

	/**
	 * Values above 255 become 255, negatives become 1 and 0 stays 0. The work is skipped when the
	 * integer value is unchanged, so 127.9 followed by 127.2 applies only once.
	 */
	public void setBrightness(float f) {
		if (f > 255) {
			f = 255;
		}
		if (f < 0) {
			f = 1;
		}
		int value = (int) f;
		
		if (currentBrightness != value) {
			// The context must be an Activity, or this cast throws ClassCastException.
			WindowManager.LayoutParams params = ((Activity) context).getWindow()
					.getAttributes();
			// The window takes a 0..1 ratio, while the system setting below takes the 0..255
			// integer.
			params.screenBrightness = f / 255f;
			((Activity) context).getWindow().setAttributes(params);
			try {
				Settings.System.putInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, value);
			} catch (Exception e) {
				e.printStackTrace();
			}

			currentBrightness = value;
		}
	}

	public void restore() {
		setBrightness(userBrightness);

		if (savedMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			try {
				Settings.System.putInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public int getBrightness() {
		return currentBrightness;
	}
}
