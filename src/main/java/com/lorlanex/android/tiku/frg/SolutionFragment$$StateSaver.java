/*
 * Copies the three state fields of a SolutionFragment into a Bundle and back under fixed keys,
 * through an InjectionHelper built with this class's bundler map.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

public class SolutionFragment$$StateSaver<T extends com.lorlanex.android.tiku.frg.SolutionFragment> extends Injector.Object<T> {
  private static final java.util.HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.lorlanex.android.tiku.frg.SolutionFragment$$StateSaver", BUNDLERS);

  @Override
  public void restore(T inst, Bundle state) {
    // Each key must match the one written in save, or restore will not find the saved value for
    // that field.
    inst.mBoxId = HELPER.getString(state, "mBoxId");
    inst.mModel = HELPER.getParcelable(state, "mModel");
    inst.showExpand = HELPER.getBoolean(state, "showExpand");
  }

  @Override
  public void save(T inst, Bundle state) {
    HELPER.putString(state, "mBoxId", inst.mBoxId);
    HELPER.putParcelable(state, "mModel", inst.mModel);
    HELPER.putBoolean(state, "showExpand", inst.showExpand);
  }
}
