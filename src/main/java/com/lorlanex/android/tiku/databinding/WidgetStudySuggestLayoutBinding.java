/*
 * Binds the study-suggestion widget: a root LinearLayout holding two nested LinearLayout
 * containers, a WeChatSaleImageLayout, a plain TextView for the suggestion and a
 * MediumBoldTextView for its label. Callers inflate it, optionally attaching it to a parent, or
 * bind an existing tree. Either way, bind resolves all five child views by ID before any binding
 * object exists, so a returned instance never holds a null field.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.wechatsale.widget.WeChatSaleImageLayout;

public final class WidgetStudySuggestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCardViewContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final WeChatSaleImageLayout suggestWechatSaleLayout;

  @NonNull
  public final TextView tvSuggest;

  @NonNull
  public final MediumBoldTextView tvSuggestLabel;

  private WidgetStudySuggestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCardViewContainer, @NonNull LinearLayout llContainer,
      @NonNull WeChatSaleImageLayout suggestWechatSaleLayout, @NonNull TextView tvSuggest,
      @NonNull MediumBoldTextView tvSuggestLabel) {
    this.rootView = rootView;
    this.llCardViewContainer = llCardViewContainer;
    this.llContainer = llContainer;
    this.suggestWechatSaleLayout = suggestWechatSaleLayout;
    this.tvSuggest = tvSuggest;
    this.tvSuggestLabel = tvSuggestLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStudySuggestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStudySuggestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind needs, rather than the
    // parent. addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_study_suggest_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStudySuggestLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // Five lookups run in declared order, and the first null stops the chain. For example, if
    // tv_suggest is absent, the exception reads "Missing required view with ID: tvSuggest",
    // whether or not tv_suggest_label exists.
    missingId: {
      missingId = "llCardViewContainer";
      LinearLayout llCardViewContainer = (LinearLayout) rootView.findViewById(R.id.ll_cardView_container);
      if (llCardViewContainer == null) {
        break missingId;
      }

      missingId = "llContainer";
      LinearLayout llContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
      if (llContainer == null) {
        break missingId;
      }

      missingId = "suggestWechatSaleLayout";
      WeChatSaleImageLayout suggestWechatSaleLayout = (WeChatSaleImageLayout) rootView.findViewById(R.id.suggest_wechat_sale_layout);
      if (suggestWechatSaleLayout == null) {
        break missingId;
      }

      missingId = "tvSuggest";
      TextView tvSuggest = (TextView) rootView.findViewById(R.id.tv_suggest);
      if (tvSuggest == null) {
        break missingId;
      }

      missingId = "tvSuggestLabel";
      MediumBoldTextView tvSuggestLabel = (MediumBoldTextView) rootView.findViewById(R.id.tv_suggest_label);
      if (tvSuggestLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a tree with another root type passes every
      // lookup yet fails with ClassCastException.
      return new WidgetStudySuggestLayoutBinding((LinearLayout) rootView, llCardViewContainer,
          llContainer, suggestWechatSaleLayout, tvSuggest, tvSuggestLabel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
