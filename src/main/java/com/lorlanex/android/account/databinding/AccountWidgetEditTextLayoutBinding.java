/*
 * Binds the three children of the account_widget_edit_text_layout layout, an image view, an edit
 * text and a check box, under a RelativeLayout root. Both inflate overloads end in bind. bind
 * looks up each view by id in a fixed order and either builds the immutable holder or throws for
 * the first view it cannot find. Callers then use the public final fields, and getRoot for the
 * root.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;

public final class AccountWidgetEditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearImgView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final CheckBox showPasswordStateImage;

  private AccountWidgetEditTextLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearImgView, @NonNull EditText editText,
      @NonNull CheckBox showPasswordStateImage) {
    this.rootView = rootView;
    this.clearImgView = clearImgView;
    this.editText = editText;
    this.showPasswordStateImage = showPasswordStateImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountWidgetEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountWidgetEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching happens below. So parent may be null only
    // when attachToParent is false, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.account_widget_edit_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountWidgetEditTextLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name of its view so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "clearImgView";
      ImageView clearImgView = (ImageView) rootView.findViewById(R.id.clear_img_view);
      if (clearImgView == null) {
        break missingId;
      }

      missingId = "editText";
      EditText editText = (EditText) rootView.findViewById(R.id.edit_text);
      if (editText == null) {
        break missingId;
      }

      missingId = "showPasswordStateImage";
      CheckBox showPasswordStateImage = (CheckBox) rootView.findViewById(R.id.show_password_state_image);
      if (showPasswordStateImage == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a RelativeLayout
      // fails with ClassCastException after all three lookups succeed.
      return new AccountWidgetEditTextLayoutBinding((RelativeLayout) rootView, clearImgView,
          editText, showPasswordStateImage);
    }
    // Reached only through a break. For example, if edit_text is absent, missingId still holds
    // "editText" and the message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
