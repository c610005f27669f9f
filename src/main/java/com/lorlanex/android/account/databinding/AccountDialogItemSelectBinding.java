/*
 * Binds a selectable dialog item layout with a RelativeLayout root to its single TextView,
 * textItemName. The inflate overloads create the tree from R.layout.account_dialog_item_select and
 * pass the root to bind, which returns the binding or throws if the text view is missing.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;

public final class AccountDialogItemSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textItemName;

  private AccountDialogItemSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textItemName) {
    this.rootView = rootView;
    this.textItemName = textItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDialogItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDialogItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done through addView so bind gets the item root itself; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.account_dialog_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDialogItemSelectBinding bind(@NonNull View rootView) {
    TextView textItemName = rootView.findViewById(R.id.text_item_name);
    if (textItemName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("textItemName"));
    }
    // The cast throws ClassCastException if the root is not a RelativeLayout.
    return new AccountDialogItemSelectBinding((RelativeLayout) rootView, textItemName);
  }
}
