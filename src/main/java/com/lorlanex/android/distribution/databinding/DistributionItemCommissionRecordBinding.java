/*
 * Holds typed references to the eight text views of the commission record item layout and its
 * root. The inflate overloads create the layout and pass its root to bind; an existing root can go
 * to bind directly. bind finds each text view by id in a fixed order and either builds the binding
 * or throws, naming the first one absent.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;

/**
 * ViewBinding layout for R.layout.distribution_item_commission_record
 */
public final class DistributionItemCommissionRecordBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; each field below was found by searching from
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_bank_number_error_tips
   */
  @NonNull
  public final TextView bankNumberErrorTipsText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_cash_state
   */
  @NonNull
  public final TextView cashStateText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_change_bank_number
   */
  @NonNull
  public final TextView changeBankNumberText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_first_money
   */
  @NonNull
  public final TextView firstMoneyText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_first_money_label
   */
  @NonNull
  public final TextView firstMoneyLabelText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_second_money
   */
  @NonNull
  public final TextView secondMoneyText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_third_money
   */
  @NonNull
  public final TextView thirdMoneyText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_withdrawal_time
   */
  @NonNull
  public final TextView withdrawalTimeText;

  /**
   * Private, so only bind creates instances, after each view was found non-null. All eight view
   * parameters are TextView, so swapping two of them at the call in bind would compile and, for
   * example, put the tv_second_money view in firstMoneyText.
   */
  private DistributionItemCommissionRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bankNumberErrorTipsText, @NonNull TextView cashStateText,
      @NonNull TextView changeBankNumberText, @NonNull TextView firstMoneyText,
      @NonNull TextView firstMoneyLabelText, @NonNull TextView secondMoneyText,
      @NonNull TextView thirdMoneyText, @NonNull TextView withdrawalTimeText) {
    this.rootView = rootView;
    this.bankNumberErrorTipsText = bankNumberErrorTipsText;
    this.cashStateText = cashStateText;
    this.changeBankNumberText = changeBankNumberText;
    this.firstMoneyText = firstMoneyText;
    this.firstMoneyLabelText = firstMoneyLabelText;
    this.secondMoneyText = secondMoneyText;
    this.thirdMoneyText = thirdMoneyText;
    this.withdrawalTimeText = withdrawalTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionItemCommissionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied. The three-argument
    // form with the intended parent and false keeps those attributes without attaching the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionItemCommissionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root that bind must search. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.distribution_item_commission_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionItemCommissionRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its binding name set.
    String missingId;
    // Example: if tv_first_money_label is absent, the four lookups before it succeed and missingId
    // becomes "tvFirstMoneyLabel". The three lookups after it and the constructor are then
    // skipped.
    missingId: {
      missingId = "tvBankNumberErrorTips";
      // Only null is tested; a view with this id that is not a TextView throws ClassCastException
      // at this assignment.
      TextView bankNumberErrorTipsText = rootView.findViewById(R.id.tv_bank_number_error_tips);
      if (bankNumberErrorTipsText == null) {
        break missingId;
      }

      missingId = "tvCashState";
      TextView cashStateText = rootView.findViewById(R.id.tv_cash_state);
      if (cashStateText == null) {
        break missingId;
      }

      missingId = "tvChangeBankNumber";
      TextView changeBankNumberText = rootView.findViewById(R.id.tv_change_bank_number);
      if (changeBankNumberText == null) {
        break missingId;
      }

      missingId = "tvFirstMoney";
      TextView firstMoneyText = rootView.findViewById(R.id.tv_first_money);
      if (firstMoneyText == null) {
        break missingId;
      }

      missingId = "tvFirstMoneyLabel";
      TextView firstMoneyLabelText = rootView.findViewById(R.id.tv_first_money_label);
      if (firstMoneyLabelText == null) {
        break missingId;
      }

      missingId = "tvSecondMoney";
      TextView secondMoneyText = rootView.findViewById(R.id.tv_second_money);
      if (secondMoneyText == null) {
        break missingId;
      }

      missingId = "tvThirdMoney";
      TextView thirdMoneyText = rootView.findViewById(R.id.tv_third_money);
      if (thirdMoneyText == null) {
        break missingId;
      }

      missingId = "tvWithdrawalTime";
      TextView withdrawalTimeText = rootView.findViewById(R.id.tv_withdrawal_time);
      if (withdrawalTimeText == null) {
        break missingId;
      }

      // Only normal exit from the block. The cast runs after all eight lookups, so a root that is
      // not a ConstraintLayout fails here with ClassCastException.
      return new DistributionItemCommissionRecordBinding((ConstraintLayout) rootView,
          bankNumberErrorTipsText, cashStateText, changeBankNumberText, firstMoneyText,
          firstMoneyLabelText, secondMoneyText, thirdMoneyText, withdrawalTimeText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
