/*
 * Stores and reads a boolean flag in the default shared preferences that records, for each app uid
 * from the launcher, whether the new-function guide has been shown. The view reference is held
 * only between attachView and detachView.
 */
package com.zaltenex.edu.module.newfunctionguide.view;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class NewFunctionGuidePresenter extends EventPresenter implements NewFunctionGuideContract.Presenter {

    private NewFunctionGuideContract.View view;
    private EduLauncher launcher;

    public NewFunctionGuidePresenter(EduLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void attachView(NewFunctionGuideContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void markGuideShown() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor edit = sp.edit();
        // The key ends with the launcher's app uid, so each user gets a separate flag;
        // isGuideShown must build exactly the same key to read it back.
        String key = "is_show_new_funcition_guide_" + launcher.getAppUid();
        edit.putBoolean(key, true);
        // commit writes synchronously, so the flag is stored before this method returns.
        edit.commit();
    }

    public boolean isGuideShown(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        String key = "is_show_new_funcition_guide_" + launcher.getAppUid();
        // Defaults to false when no flag is stored, so a user who has never been marked reads
        // false.
        return sp.getBoolean(key, false);
    }

}
