package com.zaltenex.ghost.widget.base;

import android.app.Activity;

/**
 * The screens of the class build on the platform's own Activity: they add their views as
 * android.app fragments and lock the screen's orientation themselves.
 */
public abstract class BaseActivity extends Activity {
}
