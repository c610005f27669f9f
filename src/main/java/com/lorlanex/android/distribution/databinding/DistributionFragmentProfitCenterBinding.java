/*
 * Holds typed references to the twenty-nine views of the profit center fragment layout plus its
 * root, so screen code can update them directly. The inflate overloads create the layout and pass
 * its root to bind; code that already has the root calls bind itself. bind looks each view up by
 * id in a fixed order. It stops at the first one that is absent and throws with that view's name;
 * otherwise it passes all of them to the private constructor in the same order.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipTextView;

/**
 * ViewBinding layout for R.layout.distribution_fragment_profit_center
 */
public final class DistributionFragmentProfitCenterBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to ConstraintLayout; every other field was found by
   * searching from it, and getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ViewId: com.lorlanex.android.distribution:id/iv_ambassador
   */
  @NonNull
  public final ImageView ambassadorImage;

  /**
   * ViewId: com.lorlanex.android.distribution:id/iv_avatar
   */
  @NonNull
  public final CircleImageView avatarImage;

  /**
   * ViewId: com.lorlanex.android.distribution:id/iv_line
   */
  @NonNull
  public final View lineView;

  /**
   * ViewId: com.lorlanex.android.distribution:id/iv_line_vertical
   */
  @NonNull
  public final View verticalLineView;

  /**
   * ViewId: com.lorlanex.android.distribution:id/iv_question_mark
   */
  @NonNull
  public final ImageView questionMarkImage;

  /**
   * ViewId: com.lorlanex.android.distribution:id/layout_appeal_tips
   */
  @NonNull
  public final ConstraintLayout appealTipsLayout;

  /**
   * ViewId: com.lorlanex.android.distribution:id/layout_bottom
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * ViewId: com.lorlanex.android.distribution:id/layout_middle
   */
  @NonNull
  public final ConstraintLayout middleLayout;

  /**
   * ViewId: com.lorlanex.android.distribution:id/layout_userinfo
   */
  @NonNull
  public final ConstraintLayout userInfoLayout;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_adviser
   */
  @NonNull
  public final TextView adviserText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_ambassador
   */
  @NonNull
  public final CanvasClipTextView ambassadorText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_appeal
   */
  @NonNull
  public final TextView appealText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_frozen_money
   */
  @NonNull
  public final TextView frozenMoneyText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_label1
   */
  @NonNull
  public final TextView label1Text;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_label2
   */
  @NonNull
  public final TextView label2Text;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_label3
   */
  @NonNull
  public final TextView label3Text;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_login
   */
  @NonNull
  public final TextView loginText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_name
   */
  @NonNull
  public final TextView nameText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_order_profit_label
   */
  @NonNull
  public final TextView orderProfitLabelText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_profit_detail
   */
  @NonNull
  public final TextView profitDetailText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_register
   */
  @NonNull
  public final TextView registerText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_reward
   */
  @NonNull
  public final TextView rewardText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_reward_label
   */
  @NonNull
  public final TextView rewardLabelText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_today_commission
   */
  @NonNull
  public final TextView todayCommissionText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_today_order_count
   */
  @NonNull
  public final TextView todayOrderCountText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_total_commission
   */
  @NonNull
  public final TextView totalCommissionText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_total_profit
   */
  @NonNull
  public final TextView totalProfitText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_withdrawal
   */
  @NonNull
  public final TextView withdrawalText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_withdrawal_record
   */
  @NonNull
  public final TextView withdrawalRecordText;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   * Nineteen of the parameters are TextView, so an order mismatch with the call in bind would
   * compile and quietly put one text view in another's field.
   */
  private DistributionFragmentProfitCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ambassadorImage, @NonNull CircleImageView avatarImage,
      @NonNull View lineView, @NonNull View verticalLineView, @NonNull ImageView questionMarkImage,
      @NonNull ConstraintLayout appealTipsLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout middleLayout, @NonNull ConstraintLayout userInfoLayout,
      @NonNull TextView adviserText, @NonNull CanvasClipTextView ambassadorText,
      @NonNull TextView appealText, @NonNull TextView frozenMoneyText, @NonNull TextView label1Text,
      @NonNull TextView label2Text, @NonNull TextView label3Text, @NonNull TextView loginText,
      @NonNull TextView nameText, @NonNull TextView orderProfitLabelText,
      @NonNull TextView profitDetailText, @NonNull TextView registerText,
      @NonNull TextView rewardText, @NonNull TextView rewardLabelText,
      @NonNull TextView todayCommissionText, @NonNull TextView todayOrderCountText,
      @NonNull TextView totalCommissionText, @NonNull TextView totalProfitText,
      @NonNull TextView withdrawalText, @NonNull TextView withdrawalRecordText) {
    // Assignment only: no text, visibility or listener is touched, so binding a root does not
    // change what is shown. Binding the same root twice yields two objects that refer to the same
    // views.
    this.rootView = rootView;
    this.ambassadorImage = ambassadorImage;
    this.avatarImage = avatarImage;
    this.lineView = lineView;
    this.verticalLineView = verticalLineView;
    this.questionMarkImage = questionMarkImage;
    this.appealTipsLayout = appealTipsLayout;
    this.bottomLayout = bottomLayout;
    this.middleLayout = middleLayout;
    this.userInfoLayout = userInfoLayout;
    this.adviserText = adviserText;
    this.ambassadorText = ambassadorText;
    this.appealText = appealText;
    this.frozenMoneyText = frozenMoneyText;
    this.label1Text = label1Text;
    this.label2Text = label2Text;
    this.label3Text = label3Text;
    this.loginText = loginText;
    this.nameText = nameText;
    this.orderProfitLabelText = orderProfitLabelText;
    this.profitDetailText = profitDetailText;
    this.registerText = registerText;
    this.rewardText = rewardText;
    this.rewardLabelText = rewardLabelText;
    this.todayCommissionText = todayCommissionText;
    this.todayOrderCountText = todayOrderCountText;
    this.totalCommissionText = totalCommissionText;
    this.totalProfitText = totalProfitText;
    this.withdrawalText = withdrawalText;
    this.withdrawalRecordText = withdrawalRecordText;
  }

  /**
   * Narrows the return type to ConstraintLayout, matching the cast in bind, so callers get the
   * root's concrete type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionFragmentProfitCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no parent to build layout params
    // from and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionFragmentProfitCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than parent, which is
    // what bind must search; parent is used only for layout params. The view is then added by hand
    // only when asked, and a null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.distribution_fragment_profit_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionFragmentProfitCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its binding name set.
    String missingId;
    // Example: if tv_reward is absent, the twenty-one lookups before it succeed and missingId
    // becomes "tvReward". The break skips the seven lookups after it and the constructor, so the
    // exception message ends with "tvReward". A layout missing several of these views reports only
    // the first in this order.
    missingId: {
      missingId = "ivAmbassador";
      // findViewById searches the whole subtree below rootView, so views nested inside the
      // ConstraintLayout containers looked up below are found from the root too. The lookup only
      // tests for null. Because the result is cast to the declared type at assignment, a view with
      // this id but of another class throws ClassCastException here instead of reaching the break.
      ImageView ambassadorImage = rootView.findViewById(R.id.iv_ambassador);
      if (ambassadorImage == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      CircleImageView avatarImage = rootView.findViewById(R.id.iv_avatar);
      if (avatarImage == null) {
        break missingId;
      }

      missingId = "ivLine";
      // Declared as plain View, so any view class with this id passes; only its absence fails.
      View lineView = rootView.findViewById(R.id.iv_line);
      if (lineView == null) {
        break missingId;
      }

      missingId = "ivLineVertical";
      View verticalLineView = rootView.findViewById(R.id.iv_line_vertical);
      if (verticalLineView == null) {
        break missingId;
      }

      missingId = "ivQuestionMark";
      ImageView questionMarkImage = rootView.findViewById(R.id.iv_question_mark);
      if (questionMarkImage == null) {
        break missingId;
      }

      missingId = "layoutAppealTips";
      ConstraintLayout appealTipsLayout = rootView.findViewById(R.id.layout_appeal_tips);
      if (appealTipsLayout == null) {
        break missingId;
      }

      missingId = "layoutBottom";
      ConstraintLayout bottomLayout = rootView.findViewById(R.id.layout_bottom);
      if (bottomLayout == null) {
        break missingId;
      }

      missingId = "layoutMiddle";
      ConstraintLayout middleLayout = rootView.findViewById(R.id.layout_middle);
      if (middleLayout == null) {
        break missingId;
      }

      missingId = "layoutUserinfo";
      ConstraintLayout userInfoLayout = rootView.findViewById(R.id.layout_userinfo);
      if (userInfoLayout == null) {
        break missingId;
      }

      missingId = "tvAdviser";
      TextView adviserText = rootView.findViewById(R.id.tv_adviser);
      if (adviserText == null) {
        break missingId;
      }

      missingId = "tvAmbassador";
      // Typed as the platform CanvasClipTextView rather than TextView, so the view with this id in
      // the layout must be that class or a subclass, or the assignment throws ClassCastException.
      CanvasClipTextView ambassadorText = rootView.findViewById(R.id.tv_ambassador);
      if (ambassadorText == null) {
        break missingId;
      }

      missingId = "tvAppeal";
      TextView appealText = rootView.findViewById(R.id.tv_appeal);
      if (appealText == null) {
        break missingId;
      }

      missingId = "tvFrozenMoney";
      TextView frozenMoneyText = rootView.findViewById(R.id.tv_frozen_money);
      if (frozenMoneyText == null) {
        break missingId;
      }

      // tv_label1 to tv_label3 are three separate lookups with their own names. A layout missing
      // only tv_label2 therefore fails with "tvLabel2" after tv_label1 has succeeded.
      missingId = "tvLabel1";
      TextView label1Text = rootView.findViewById(R.id.tv_label1);
      if (label1Text == null) {
        break missingId;
      }

      missingId = "tvLabel2";
      TextView label2Text = rootView.findViewById(R.id.tv_label2);
      if (label2Text == null) {
        break missingId;
      }

      missingId = "tvLabel3";
      TextView label3Text = rootView.findViewById(R.id.tv_label3);
      if (label3Text == null) {
        break missingId;
      }

      missingId = "tvLogin";
      TextView loginText = rootView.findViewById(R.id.tv_login);
      if (loginText == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView nameText = rootView.findViewById(R.id.tv_name);
      if (nameText == null) {
        break missingId;
      }

      missingId = "tvOrderProfitLabel";
      TextView orderProfitLabelText = rootView.findViewById(R.id.tv_order_profit_label);
      if (orderProfitLabelText == null) {
        break missingId;
      }

      missingId = "tvProfitDetail";
      TextView profitDetailText = rootView.findViewById(R.id.tv_profit_detail);
      if (profitDetailText == null) {
        break missingId;
      }

      missingId = "tvRegister";
      TextView registerText = rootView.findViewById(R.id.tv_register);
      if (registerText == null) {
        break missingId;
      }

      missingId = "tvReward";
      TextView rewardText = rootView.findViewById(R.id.tv_reward);
      if (rewardText == null) {
        break missingId;
      }

      missingId = "tvRewardLabel";
      TextView rewardLabelText = rootView.findViewById(R.id.tv_reward_label);
      if (rewardLabelText == null) {
        break missingId;
      }

      missingId = "tvTodayCommission";
      TextView todayCommissionText = rootView.findViewById(R.id.tv_today_commission);
      if (todayCommissionText == null) {
        break missingId;
      }

      missingId = "tvTodayOrderCount";
      TextView todayOrderCountText = rootView.findViewById(R.id.tv_today_order_count);
      if (todayOrderCountText == null) {
        break missingId;
      }

      missingId = "tvTotalCommission";
      TextView totalCommissionText = rootView.findViewById(R.id.tv_total_commission);
      if (totalCommissionText == null) {
        break missingId;
      }

      missingId = "tvTotalProfit";
      TextView totalProfitText = rootView.findViewById(R.id.tv_total_profit);
      if (totalProfitText == null) {
        break missingId;
      }

      missingId = "tvWithdrawal";
      TextView withdrawalText = rootView.findViewById(R.id.tv_withdrawal);
      if (withdrawalText == null) {
        break missingId;
      }

      // Last lookup; once it passes, all twenty-nine views are known non-null, so the @NonNull
      // annotations on the fields hold for every constructed binding.
      missingId = "tvWithdrawalRecord";
      TextView withdrawalRecordText = rootView.findViewById(R.id.tv_withdrawal_record);
      if (withdrawalRecordText == null) {
        break missingId;
      }

      // Only normal exit from the labelled block. The cast to ConstraintLayout comes after all the
      // lookups, so a root of another type passes every null check and then throws
      // ClassCastException here.
      return new DistributionFragmentProfitCenterBinding((ConstraintLayout) rootView, ambassadorImage,
          avatarImage, lineView, verticalLineView, questionMarkImage, appealTipsLayout, bottomLayout,
          middleLayout, userInfoLayout, adviserText, ambassadorText, appealText, frozenMoneyText,
          label1Text, label2Text, label3Text, loginText, nameText, orderProfitLabelText,
          profitDetailText, registerText, rewardText, rewardLabelText, todayCommissionText,
          todayOrderCountText, totalCommissionText, totalProfitText, withdrawalText,
          withdrawalRecordText);
    }
    // Reached only through a break, so missingId holds the name set just before the failing
    // lookup. That name follows the layout id rather than the field ("ivAvatar" for field
    // avatarImage), so look for it among the layout's ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
