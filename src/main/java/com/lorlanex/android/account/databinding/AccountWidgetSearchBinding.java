/*
 * Holds typed references to the clear button, search field and cancel text of the
 * account_widget_search layout, whose root is a ConstraintLayout. inflate builds the view tree
 * without attaching it, adds it to the parent on request and hands it to bind. bind resolves each
 * child by id and either returns the holder or throws, naming the first view it could not find.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;

public final class AccountWidgetSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClearInput;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvCancel;

  private AccountWidgetSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClearInput, @NonNull EditText etSearch, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.btnClearInput = btnClearInput;
    this.etSearch = etSearch;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountWidgetSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountWidgetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still supplies the root's layout params here, while the attach step stays
    // in this method. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.account_widget_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountWidgetSearchBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name of its view so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "btnClearInput";
      ImageButton btnClearInput = (ImageButton) rootView.findViewById(R.id.btn_clear_input);
      if (btnClearInput == null) {
        break missingId;
      }

      missingId = "etSearch";
      EditText etSearch = (EditText) rootView.findViewById(R.id.et_search);
      if (etSearch == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      // The lookup order btnClearInput, etSearch, tvCancel decides which name is reported when
      // several views are absent. The root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new AccountWidgetSearchBinding((ConstraintLayout) rootView, btnClearInput, etSearch,
          tvCancel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
