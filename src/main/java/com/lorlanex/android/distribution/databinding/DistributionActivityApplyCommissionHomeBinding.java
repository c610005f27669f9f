/*
 * Gives typed access to the views of the distribution_activity_apply_commission_home layout.
 * inflate creates the view tree and, if asked, attaches it to a parent, then hands the root to
 * bind. bind looks up 14 views by id in field order and throws at the first one that is absent.
 * When all are present, bind passes them to the private constructor, so every public field of a
 * returned binding holds a view found under the root.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.TitleBar;

public final class DistributionActivityApplyCommissionHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAuthentication;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBankNumber;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvMoneyLabel;

  /**
   * Held as an EditText, the only editable field type in this binding; bind looks it up under
   * R.id.tv_reward_money.
   */
  @NonNull
  public final EditText tvRewardMoney;

  @NonNull
  public final TextView tvRewardMoneyTotal;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvShuifei;

  /**
   * Reachable only through bind, which has already checked each argument for null. The arguments
   * are stored as given, in the same order bind passes them.
   */
  private DistributionActivityApplyCommissionHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAuthentication, @NonNull Guideline guideLine, @NonNull ImageView ivArrow,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutTop,
      @NonNull TitleBar titleBar, @NonNull TextView tvBankNumber, @NonNull TextView tvLabel1,
      @NonNull TextView tvLabel2, @NonNull TextView tvMoneyLabel, @NonNull EditText tvRewardMoney,
      @NonNull TextView tvRewardMoneyTotal, @NonNull TextView tvRule, @NonNull TextView tvShuifei) {
    this.rootView = rootView;
    this.btnAuthentication = btnAuthentication;
    this.guideLine = guideLine;
    this.ivArrow = ivArrow;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.titleBar = titleBar;
    this.tvBankNumber = tvBankNumber;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvMoneyLabel = tvMoneyLabel;
    this.tvRewardMoney = tvRewardMoney;
    this.tvRewardMoneyTotal = tvRewardMoneyTotal;
    this.tvRule = tvRule;
    this.tvShuifei = tvShuifei;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionActivityApplyCommissionHomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws. Inflating with
   * attachToRoot false keeps the returned view the layout root, which bind needs, while a non-null
   * parent still supplies layout params.
   */
  @NonNull
  public static DistributionActivityApplyCommissionHomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distribution_activity_apply_commission_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself must be a ConstraintLayout, or the cast at construction fails with a
   * ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static DistributionActivityApplyCommissionHomeBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view can be reported by name.
    String missingName;
    // Any null lookup breaks out of this block to the throw below, with missingName already set to
    // that view's name. For example, a missing R.id.tv_rule leaves "tvRule" there.
    missingId: {
      missingName = "btnAuthentication";
      Button btnAuthentication = rootView.findViewById(R.id.btn_authentication);
      if (btnAuthentication == null) {
        break missingId;
      }

      missingName = "guideLine";
      Guideline guideLine = rootView.findViewById(R.id.guide_line);
      if (guideLine == null) {
        break missingId;
      }

      missingName = "ivArrow";
      ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      missingName = "layoutBottom";
      ConstraintLayout layoutBottom = rootView.findViewById(R.id.layout_bottom);
      if (layoutBottom == null) {
        break missingId;
      }

      missingName = "layoutTop";
      ConstraintLayout layoutTop = rootView.findViewById(R.id.layout_top);
      if (layoutTop == null) {
        break missingId;
      }

      missingName = "titleBar";
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingName = "tvBankNumber";
      TextView tvBankNumber = rootView.findViewById(R.id.tv_bank_number);
      if (tvBankNumber == null) {
        break missingId;
      }

      missingName = "tvLabel1";
      TextView tvLabel1 = rootView.findViewById(R.id.tv_label1);
      if (tvLabel1 == null) {
        break missingId;
      }

      missingName = "tvLabel2";
      TextView tvLabel2 = rootView.findViewById(R.id.tv_label2);
      if (tvLabel2 == null) {
        break missingId;
      }

      missingName = "tvMoneyLabel";
      TextView tvMoneyLabel = rootView.findViewById(R.id.tv_money_label);
      if (tvMoneyLabel == null) {
        break missingId;
      }

      missingName = "tvRewardMoney";
      EditText tvRewardMoney = rootView.findViewById(R.id.tv_reward_money);
      if (tvRewardMoney == null) {
        break missingId;
      }

      missingName = "tvRewardMoneyTotal";
      TextView tvRewardMoneyTotal = rootView.findViewById(R.id.tv_reward_money_total);
      if (tvRewardMoneyTotal == null) {
        break missingId;
      }

      missingName = "tvRule";
      TextView tvRule = rootView.findViewById(R.id.tv_rule);
      if (tvRule == null) {
        break missingId;
      }

      missingName = "tvShuifei";
      TextView tvShuifei = rootView.findViewById(R.id.tv_shuifei);
      if (tvShuifei == null) {
        break missingId;
      }

      // Reached only when all 14 lookups returned views. The cast uses the view passed in, not a
      // looked-up child.
      return new DistributionActivityApplyCommissionHomeBinding((ConstraintLayout) rootView,
          btnAuthentication, guideLine, ivArrow, layoutBottom, layoutTop, titleBar, tvBankNumber,
          tvLabel1, tvLabel2, tvMoneyLabel, tvRewardMoney, tvRewardMoneyTotal, tvRule, tvShuifei);
    }
    // Reached only through a break, so missingName always names the first view whose id was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
