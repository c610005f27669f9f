/*
 * Keeps the reminder settings in a private preferences file: whether the reminder is on, its HH:mm
 * time, and whether this screen was ever opened. The static helpers read that file for other
 * screens without opening this one. onCreate marks the screen shown and displays the stored state.
 * On every switch or time change it saves first and then calls updateAlarm, which sets or cancels
 * the alarm from the saved values.
 */
package com.lorlanex.android.tiku.ui.dayexercise;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lorlanex.android.platform.widgets.SetClockTimeDialog;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActivityDayExerciseClockSettingBinding;
import com.lorlanex.android.tiku.utils.alarm.AlarmUtils;

import java.util.Locale;

/**
 * The day exercise reminder's setting: whether to be reminded and at what time of day; the
 * reminder is the day exercise alarm (AlarmUtils), set again or cancelled on each change. The home
 * shows it once, the first time the day exercise dialog shows.
 */
public class DayExerciseClockSettingActivity extends BaseActivity {

    private static final String PREFS = "day_exercise_clock_setting";
    private static final String KEY_REMIND = "remind";
    private static final String KEY_TIME = "time";
    private static final String KEY_SHOWN = "shown";
    /**
     * Used whenever no time has been saved yet, both on screen and for the alarm.
     */
    private static final String DEFAULT_TIME = "20:00";

    private ActivityDayExerciseClockSettingBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, DayExerciseClockSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the setting was never shown. */
    public static boolean shouldShow(Context context) {
        // True until onCreate has run once, so a fresh install returns true.
        return !prefs(context).getBoolean(KEY_SHOWN, false);
    }

    /** The reminder's time ("HH:mm"), or "关闭" when there is no reminder. */
    public static String getClockSetting(Context context) {
        SharedPreferences prefs = prefs(context);
        // Returns the time only while the reminder is on, and the fixed label otherwise.
        return prefs.getBoolean(KEY_REMIND, false) ? prefs.getString(KEY_TIME, DEFAULT_TIME) : "关闭";
    }

    private static SharedPreferences prefs(Context context) {
        // The application context makes every caller, activity or not, reach the same preferences
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDayExerciseClockSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setTitle(R.string.day_exercise_clock_setting_title);
        final SharedPreferences prefs = prefs(this);
        // Marked shown at once, so shouldShow turns false even if the user leaves without changing
        // anything.
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        // The switch is set before its listener is attached, so restoring its state rewrites
        // neither the preference nor the alarm.
        binding.switchRemind.setChecked(prefs.getBoolean(KEY_REMIND, false));
        binding.tvTime.setText(prefs.getString(KEY_TIME, DEFAULT_TIME));
        binding.switchRemind.setOnCheckedChangeListener((button, checked) -> {
            // Saved before updateAlarm runs, because updateAlarm reads the value back from the
            // preferences.
            prefs.edit().putBoolean(KEY_REMIND, checked).apply();
            updateAlarm();
        });
        binding.tvTime.setOnClickListener(v -> {
            SetClockTimeDialog dialog = new SetClockTimeDialog(this);
            // The dialog opens at the time on screen, which is "20:00" until another time is
            // chosen.
            dialog.setTime(binding.tvTime.getText().toString());
            dialog.setTimeListener((hour, minute) -> {
                // Two-digit fields with Locale.US keep ASCII digits: hour 7 and minute 5 give
                // "07:05", which updateAlarm splits back into numbers.
                String time = String.format(Locale.US, "%02d:%02d", hour, minute);
                prefs.edit().putString(KEY_TIME, time).apply();
                binding.tvTime.setText(time);
                updateAlarm();
            });
            dialog.show();
        });
    }

    private void updateAlarm() {
        SharedPreferences prefs = prefs(this);
        if (prefs.getBoolean(KEY_REMIND, false)) {
            // The stored "HH:mm" splits at the colon, so "07:05" gives hour 7 and minute 5.
            String[] time = prefs.getString(KEY_TIME, DEFAULT_TIME).split(":");
            AlarmUtils.createAlarm(this, Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        } else {
            // Turning the reminder off cancels the alarm whatever time is saved.
            AlarmUtils.cancelAlarm(this);
        }
    }
}
