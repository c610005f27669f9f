/*
 * Binds the act_wanren layout's views to typed final fields. They are a header wrapped in
 * ViewBackBarBinding, a HackyViewPager, an UnderlinePageIndicator, four RadioButtons and a
 * RadioGroup, an ad ImageView and its container, and two plain dividers. inflate builds the tree
 * and hands its root to bind. bind checks the twelve ids in a fixed order and calls the private
 * constructor only when all are present; otherwise it throws a NullPointerException naming the
 * first absent one.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.PagerIndicator.UnderlinePageIndicator;

public final class ActWanrenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewBackBarBinding headerBar;

  @NonNull
  public final UnderlinePageIndicator indicator;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final HackyViewPager pager;

  /**
   * rb1 to rb4 are each found by their own id. bind does not check that they sit inside rgGroup.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioGroup rgGroup;

  @NonNull
  public final RelativeLayout rlytAdContainer;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider2;

  private ActWanrenBinding(@NonNull RelativeLayout rootView, @NonNull ViewBackBarBinding headerBar,
      @NonNull UnderlinePageIndicator indicator, @NonNull ImageView ivAd,
      @NonNull HackyViewPager pager, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RadioButton rb4, @NonNull RadioGroup rgGroup,
      @NonNull RelativeLayout rlytAdContainer, @NonNull View vDivider, @NonNull View vDivider2) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.indicator = indicator;
    this.ivAd = ivAd;
    this.pager = pager;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rgGroup = rgGroup;
    this.rlytAdContainer = rlytAdContainer;
    this.vDivider = vDivider;
    this.vDivider2 = vDivider2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWanrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params, and the inflater never attaches. With attachToParent
   * true, the root is added by addView, which needs a non-null parent.
   */
  @NonNull
  public static ActWanrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_wanren, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWanrenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingView;
    // A failed lookup breaks to the throw below, with missingView holding the name assigned just
    // before it.
    missingId: {
      missingView = "header";
      View header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }
      // The constructor receives this wrapped binding, not the raw header view.
      ViewBackBarBinding headerBar = ViewBackBarBinding.bind(header);

      missingView = "indicator";
      UnderlinePageIndicator indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingView = "ivAd";
      ImageView ivAd = rootView.findViewById(R.id.iv_ad);
      if (ivAd == null) {
        break missingId;
      }

      missingView = "pager";
      // Unlike the other lookups, the pager's id constant comes from the
      // com.android.tiku.selfstudy package. The lookup succeeds only if the layout's pager carries
      // that same id value.
      HackyViewPager pager = rootView.findViewById(com.android.tiku.selfstudy.R.id.pager);
      if (pager == null) {
        break missingId;
      }

      missingView = "rb1";
      RadioButton rb1 = rootView.findViewById(R.id.rb_1);
      if (rb1 == null) {
        break missingId;
      }

      missingView = "rb2";
      RadioButton rb2 = rootView.findViewById(R.id.rb_2);
      if (rb2 == null) {
        break missingId;
      }

      missingView = "rb3";
      RadioButton rb3 = rootView.findViewById(R.id.rb_3);
      if (rb3 == null) {
        break missingId;
      }

      missingView = "rb4";
      RadioButton rb4 = rootView.findViewById(R.id.rb_4);
      if (rb4 == null) {
        break missingId;
      }

      missingView = "rgGroup";
      RadioGroup rgGroup = rootView.findViewById(R.id.rg_group);
      if (rgGroup == null) {
        break missingId;
      }

      missingView = "rlytAdContainer";
      RelativeLayout rlytAdContainer = rootView.findViewById(R.id.rlyt_ad_container);
      if (rlytAdContainer == null) {
        break missingId;
      }

      missingView = "vDivider";
      View vDivider = rootView.findViewById(R.id.v_divider);
      if (vDivider == null) {
        break missingId;
      }

      missingView = "vDivider2";
      // The field vDivider2 maps to id v_divider_2. This is the last check before construction.
      View vDivider2 = rootView.findViewById(R.id.v_divider_2);
      if (vDivider2 == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // view given to bind is not a RelativeLayout.
      return new ActWanrenBinding((RelativeLayout) rootView, headerBar, indicator, ivAd, pager, rb1,
          rb2, rb3, rb4, rgGroup, rlytAdContainer, vDivider, vDivider2);
    }
    // For example, if rg_group is absent but the four buttons exist, the message ends with
    // rgGroup, since the buttons are checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
