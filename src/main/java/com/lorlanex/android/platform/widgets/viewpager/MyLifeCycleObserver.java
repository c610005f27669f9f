/*
 * Maps DefaultLifecycleObserver's start, resume, pause and destroy callbacks onto no-argument
 * hooks that do nothing by default, so a subclass overrides only the ones it needs. Create and
 * stop are not forwarded, and nothing happens until the observer is added to a Lifecycle.
 */
package com.lorlanex.android.platform.widgets.viewpager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observes an activity's lifecycle and hands its start, resume, pause and destroy to the
 * methods a widget overrides.
 */
public abstract class MyLifeCycleObserver implements DefaultLifecycleObserver {

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestory() {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        onActivityStart();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        onActivityResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onActivityPause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        onActivityDestory();
    }
}
