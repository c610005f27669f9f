/*
 * Binds one choice-question option: a CheckedTextView for the option marker and an
 * OptionHtmlTextView for its content. inflate adds the layout's views straight into the caller's
 * parent and then binds against that parent, so the parent itself becomes getRoot(). bind may also
 * be called on any tree that already contains both IDs.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.question.OptionHtmlTextView;

public final class ViewChoiceQuestionOptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckedTextView chktvOptionIcon;

  @NonNull
  public final OptionHtmlTextView itvOptionContent;

  private ViewChoiceQuestionOptionBinding(@NonNull View rootView,
      @NonNull CheckedTextView chktvOptionIcon, @NonNull OptionHtmlTextView itvOptionContent) {
    this.rootView = rootView;
    this.chktvOptionIcon = chktvOptionIcon;
    this.itvOptionContent = itvOptionContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChoiceQuestionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached into it and bind then searches it. A
    // null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_choice_question_option, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChoiceQuestionOptionBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in field order. If both views are missing, the exception names chktvOptionIcon,
    // because the first null stops the chain.
    missingId: {
      missingId = "chktvOptionIcon";
      CheckedTextView chktvOptionIcon = (CheckedTextView) rootView.findViewById(R.id.chktv_option_icon);
      if (chktvOptionIcon == null) {
        break missingId;
      }

      missingId = "itvOptionContent";
      OptionHtmlTextView itvOptionContent = (OptionHtmlTextView) rootView.findViewById(R.id.itv_option_content);
      if (itvOptionContent == null) {
        break missingId;
      }

      return new ViewChoiceQuestionOptionBinding(rootView, chktvOptionIcon, itvOptionContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
