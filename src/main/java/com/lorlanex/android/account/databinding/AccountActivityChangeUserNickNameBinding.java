/*
 * Wraps the nickname-change screen's layout, a LinearLayout holding a NewEditTextLayout, two
 * TextViews and a TitleBar, so callers reach those views through typed fields. Callers either
 * inflate the layout through inflate, which passes the new tree to bind, or call bind on a tree
 * that is already inflated. In both cases bind resolves all four views before an instance exists,
 * so every field is set for the life of the binding.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.platform.widgets.TitleBar;

/**
 * Instances come only from bind and hold the views found under one root, with no other state.
 */
public final class AccountActivityChangeUserNickNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewEditTextLayout nickEditTextLayout;

  @NonNull
  public final TextView sureView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView hintView;

  private AccountActivityChangeUserNickNameBinding(@NonNull LinearLayout rootView,
      @NonNull NewEditTextLayout nickEditTextLayout, @NonNull TextView sureView,
      @NonNull TitleBar titleBar, @NonNull TextView hintView) {
    this.rootView = rootView;
    this.nickEditTextLayout = nickEditTextLayout;
    this.sureView = sureView;
    this.titleBar = titleBar;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityChangeUserNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityChangeUserNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params that
    // fit that parent, while attaching is left to the branch below. When attachToParent is true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.account_activity_change_user_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityChangeUserNickNameBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, reported if that view is absent.
    String missingId;
    // A missing view breaks out of this block, which skips the constructor call and reaches the
    // throw with the name set just before that lookup. For example, if tv_hint is absent the
    // message ends in tvHint and no binding is built.
    missingId: {
      missingId = "changeUserNickEditTextLayout";
      NewEditTextLayout nickEditTextLayout =
          (NewEditTextLayout) rootView.findViewById(R.id.change_user_nick_edit_text_layout);
      if (nickEditTextLayout == null) {
        break missingId;
      }

      missingId = "changeUserNickSureView";
      TextView sureView = (TextView) rootView.findViewById(R.id.change_user_nick_sure_view);
      if (sureView == null) {
        break missingId;
      }

      missingId = "titleBar";
      TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "tvHint";
      TextView hintView = (TextView) rootView.findViewById(R.id.tv_hint);
      if (hintView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new AccountActivityChangeUserNickNameBinding((LinearLayout) rootView,
          nickEditTextLayout, sureView, titleBar, hintView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
