// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a dialog of
// three linked wheels (the platform's NumberPicker), where the second and third wheels list the
// children of the item chosen on the wheel before; OK hands the three indexes to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView {

    private final OptionsPickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private AlertDialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public <T> void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /**
     * Each show builds new wheels at index 0, so an earlier choice is lost; Android-PickerView
     * keeps its wheels between shows.
     */
    public void show() {
        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(builder.context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fill(1));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fill(2));
        fill(0);
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> builder.listener.onOptionsSelect(
                        wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), row))
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Lists the items of wheel `from` and the wheels after it under the current choices. */
    private void fill(int from) {
        for (int i = from; i < wheels.length; i++) {
            List<?> items = i == 0 ? options1
                    : i == 1 ? (options2 != null ? options2.get(wheels[0].getValue()) : null)
                    : (options3 != null ? options3.get(wheels[0].getValue()).get(wheels[1].getValue()) : null);
            // With no items a wheel here shows one blank entry and OK reports index 0, while
            // Android-PickerView hides a wheel whose list is null.
            String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
            names[0] = "";
            for (int j = 0; items != null && j < items.size(); j++) {
                names[j] = String.valueOf(items.get(j));
            }
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(names.length - 1);
            wheels[i].setDisplayedValues(names);
            wheels[i].setValue(0);
        }
    }
}
