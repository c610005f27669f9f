/*
 * Copies the four @State fields of a CaseSolutionFragment into a Bundle and back, each under a key
 * equal to its field name, through a helper built with an empty bundler map. save and restore must
 * use the same keys, so renaming a field means changing both methods.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;

import java.util.HashMap;

public class CaseSolutionFragment$$StateSaver<T extends com.lorlanex.android.tiku.frg.CaseSolutionFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper(
      "com.lorlanex.android.tiku.frg.CaseSolutionFragment$$StateSaver", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    target.boxId = HELPER.getString(state, "boxId");
    target.index = HELPER.getInt(state, "index");
    // The parcelable comes back untyped and is cast to SolutionWrapper.
    target.model = (SolutionWrapper) HELPER.getParcelable(state, "model");
    target.showExpand = HELPER.getBoolean(state, "showExpand");
  }

  @Override public void save(T target, Bundle state) {
    HELPER.putString(state, "boxId", target.boxId);
    HELPER.putInt(state, "index", target.index);
    HELPER.putParcelable(state, "model", target.model);
    HELPER.putBoolean(state, "showExpand", target.showExpand);
  }
}
