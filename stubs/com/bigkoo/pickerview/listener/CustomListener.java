// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: sets up the
// picker's own top layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
