// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the answer
// of an options picker, the chosen index on each of its three wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
