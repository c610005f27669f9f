/*
 * Gives typed access to the views of the distribution_act_real_verification layout. inflate builds
 * the view tree and passes its root to bind. bind looks up 44 child views by id, stopping at the
 * first one that is absent and throwing with that view's name. When every view is present, bind
 * passes them all to the private constructor. The resulting object holds only final references and
 * does no work after construction, so callers read its public fields directly and install
 * getRoot() as the screen's content.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.widget.BankTypeEditText;
import com.lorlanex.android.platform.widgets.HqTextInputLayoutV2;
import com.lorlanex.android.platform.widgets.TitleBar;

/**
 * Instances come only from bind, since the constructor is private. So every field of a returned
 * binding refers to a view that was actually found under the root.
 */
public final class DistributionActRealVerificationBinding implements ViewBinding {
  /**
   * This is the same object that was handed to bind, cast to ConstraintLayout. It stays private
   * and is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and the two Guideline fields are ConstraintLayout layout helpers. bind still requires
   * them to be present like any other view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnAuthentication;

  @NonNull
  public final TextView circle1;

  @NonNull
  public final TextView circle2;

  @NonNull
  public final ImageView circle3;

  @NonNull
  public final EditText etAddress;

  /**
   * Declared as the BankTypeEditText subtype rather than as EditText, so callers can use that
   * widget's own methods without a cast.
   */
  @NonNull
  public final BankTypeEditText etBankCardNumber;

  @NonNull
  public final EditText etCardOwner;

  @NonNull
  public final EditText etIdNumber;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final Guideline guideLine2;

  /**
   * Found by id among the root's views, unlike rootView, which is the view passed to bind and is
   * not looked up at all.
   */
  @NonNull
  public final ConstraintLayout homeRootView;

  @NonNull
  public final ImageView ivFemaleBg;

  @NonNull
  public final ImageView ivMaleBg;

  @NonNull
  public final ImageView ivNational;

  @NonNull
  public final ImageView ivPersonal;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTakeCamera;

  @NonNull
  public final ImageView ivTakeCamera2;

  /**
   * The five HqTextInputLayoutV2 fields sit beside the five EditText-type fields. Each wrapper and
   * each edit field is bound separately, under its own id.
   */
  @NonNull
  public final HqTextInputLayoutV2 layoutAddress;

  @NonNull
  public final HqTextInputLayoutV2 layoutBankCardNumber;

  @NonNull
  public final HqTextInputLayoutV2 layoutCardOwner;

  @NonNull
  public final ConstraintLayout layoutFemale;

  @NonNull
  public final ConstraintLayout layoutFirstPage;

  @NonNull
  public final HqTextInputLayoutV2 layoutIdNumber;

  @NonNull
  public final ConstraintLayout layoutMale;

  @NonNull
  public final HqTextInputLayoutV2 layoutPhoneNumber;

  @NonNull
  public final ConstraintLayout layoutSecondPage;

  @NonNull
  public final ConstraintLayout layoutSex;

  @NonNull
  public final ConstraintLayout layoutStatus;

  @NonNull
  public final ConstraintLayout layoutTips;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCardInformationLabel;

  @NonNull
  public final TextView tvIdCardLabel;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvSexLabel;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTopBankCardLabel;

  @NonNull
  public final TextView tvTopCardIdLabel;

  /**
   * Only stores references and does no lookups or checks of its own; bind has already confirmed
   * that every argument is non-null. The parameters follow bind's lookup order, so adding a view
   * means changing the field, this signature and the call in bind together.
   */
  private DistributionActRealVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Button btnAuthentication, @NonNull TextView circle1,
      @NonNull TextView circle2, @NonNull ImageView circle3, @NonNull EditText etAddress,
      @NonNull BankTypeEditText etBankCardNumber, @NonNull EditText etCardOwner,
      @NonNull EditText etIdNumber, @NonNull EditText etPhoneNumber, @NonNull Guideline guideLine,
      @NonNull Guideline guideLine2, @NonNull ConstraintLayout homeRootView,
      @NonNull ImageView ivFemaleBg, @NonNull ImageView ivMaleBg, @NonNull ImageView ivNational,
      @NonNull ImageView ivPersonal, @NonNull ImageView ivStatus, @NonNull ImageView ivTakeCamera,
      @NonNull ImageView ivTakeCamera2, @NonNull HqTextInputLayoutV2 layoutAddress,
      @NonNull HqTextInputLayoutV2 layoutBankCardNumber,
      @NonNull HqTextInputLayoutV2 layoutCardOwner, @NonNull ConstraintLayout layoutFemale,
      @NonNull ConstraintLayout layoutFirstPage, @NonNull HqTextInputLayoutV2 layoutIdNumber,
      @NonNull ConstraintLayout layoutMale, @NonNull HqTextInputLayoutV2 layoutPhoneNumber,
      @NonNull ConstraintLayout layoutSecondPage, @NonNull ConstraintLayout layoutSex,
      @NonNull ConstraintLayout layoutStatus, @NonNull ConstraintLayout layoutTips,
      @NonNull ScrollView scrollView, @NonNull TitleBar titleBar,
      @NonNull TextView tvCardInformationLabel, @NonNull TextView tvIdCardLabel,
      @NonNull TextView tvNextStep, @NonNull TextView tvReason, @NonNull TextView tvSexLabel,
      @NonNull TextView tvStatus, @NonNull TextView tvTips, @NonNull TextView tvTips2,
      @NonNull TextView tvTopBankCardLabel, @NonNull TextView tvTopCardIdLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnAuthentication = btnAuthentication;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.etAddress = etAddress;
    this.etBankCardNumber = etBankCardNumber;
    this.etCardOwner = etCardOwner;
    this.etIdNumber = etIdNumber;
    this.etPhoneNumber = etPhoneNumber;
    this.guideLine = guideLine;
    this.guideLine2 = guideLine2;
    this.homeRootView = homeRootView;
    this.ivFemaleBg = ivFemaleBg;
    this.ivMaleBg = ivMaleBg;
    this.ivNational = ivNational;
    this.ivPersonal = ivPersonal;
    this.ivStatus = ivStatus;
    this.ivTakeCamera = ivTakeCamera;
    this.ivTakeCamera2 = ivTakeCamera2;
    this.layoutAddress = layoutAddress;
    this.layoutBankCardNumber = layoutBankCardNumber;
    this.layoutCardOwner = layoutCardOwner;
    this.layoutFemale = layoutFemale;
    this.layoutFirstPage = layoutFirstPage;
    this.layoutIdNumber = layoutIdNumber;
    this.layoutMale = layoutMale;
    this.layoutPhoneNumber = layoutPhoneNumber;
    this.layoutSecondPage = layoutSecondPage;
    this.layoutSex = layoutSex;
    this.layoutStatus = layoutStatus;
    this.layoutTips = layoutTips;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvCardInformationLabel = tvCardInformationLabel;
    this.tvIdCardLabel = tvIdCardLabel;
    this.tvNextStep = tvNextStep;
    this.tvReason = tvReason;
    this.tvSexLabel = tvSexLabel;
    this.tvStatus = tvStatus;
    this.tvTips = tvTips;
    this.tvTips2 = tvTips2;
    this.tvTopBankCardLabel = tvTopBankCardLabel;
    this.tvTopCardIdLabel = tvTopCardIdLabel;
  }

  /**
   * Returns the root layout the binding was built from. The caller adds this view to the window or
   * to a parent; the binding never attaches it on its own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach step. The layout's root is therefore inflated without
   * parent-generated layout params, which suits a root that the caller will install as the content
   * view.
   */
  @NonNull
  public static DistributionActRealVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   * If parent is given but attachToParent is false, the parent is used only to build layout
   * params, and the root stays detached.
   */
  @NonNull
  public static DistributionActRealVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false makes LayoutInflater return the layout's own root
    // rather than the parent. bind needs that root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.distribution_act_real_verification, parent, false);
    // Attaching happens before bind runs, so if a required view is missing, the root has already
    // been added to the parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, not only one that inflate has just built.
   * The root itself must be a ConstraintLayout, or the cast in the return statement throws a
   * ClassCastException.
   */
  @NonNull
  public static DistributionActRealVerificationBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view can be reported by name.
    String missingName;
    // The labeled block turns every failed lookup into a jump to the throw after it. The return
    // inside the block means that throw runs only when a view is missing. Lookups run in field
    // order and stop at the first null, so only the earliest missing view is reported.
    missingId: {
      missingName = "barrier";
      Barrier barrier = rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      missingName = "btnAuthentication";
      Button btnAuthentication = rootView.findViewById(R.id.btn_authentication);
      if (btnAuthentication == null) {
        break missingId;
      }

      missingName = "circle1";
      TextView circle1 = rootView.findViewById(R.id.circle1);
      if (circle1 == null) {
        break missingId;
      }

      // For example, if no R.id.circle2 exists under the root, missingName still holds "circle2"
      // at the break. The exception message then reads "Missing required view with ID: circle2".
      missingName = "circle2";
      TextView circle2 = rootView.findViewById(R.id.circle2);
      if (circle2 == null) {
        break missingId;
      }

      missingName = "circle3";
      ImageView circle3 = rootView.findViewById(R.id.circle3);
      if (circle3 == null) {
        break missingId;
      }

      missingName = "etAddress";
      EditText etAddress = rootView.findViewById(R.id.et_address);
      if (etAddress == null) {
        break missingId;
      }

      missingName = "etBankCardNumber";
      // findViewById's return type is inferred from this declaration. If the view with this id is
      // a different class, the assignment fails with a ClassCastException, not with the
      // missing-view exception.
      BankTypeEditText etBankCardNumber = rootView.findViewById(R.id.et_bank_card_number);
      if (etBankCardNumber == null) {
        break missingId;
      }

      missingName = "etCardOwner";
      EditText etCardOwner = rootView.findViewById(R.id.et_card_owner);
      if (etCardOwner == null) {
        break missingId;
      }

      missingName = "etIdNumber";
      EditText etIdNumber = rootView.findViewById(R.id.et_id_number);
      if (etIdNumber == null) {
        break missingId;
      }

      missingName = "etPhoneNumber";
      EditText etPhoneNumber = rootView.findViewById(R.id.et_phone_number);
      if (etPhoneNumber == null) {
        break missingId;
      }

      missingName = "guideLine";
      Guideline guideLine = rootView.findViewById(R.id.guide_line);
      if (guideLine == null) {
        break missingId;
      }

      missingName = "guideLine2";
      Guideline guideLine2 = rootView.findViewById(R.id.guide_line2);
      if (guideLine2 == null) {
        break missingId;
      }

      missingName = "homeRootView";
      ConstraintLayout homeRootView = rootView.findViewById(R.id.home_root_view);
      if (homeRootView == null) {
        break missingId;
      }

      missingName = "ivFemaleBg";
      ImageView ivFemaleBg = rootView.findViewById(R.id.iv_female_bg);
      if (ivFemaleBg == null) {
        break missingId;
      }

      missingName = "ivMaleBg";
      ImageView ivMaleBg = rootView.findViewById(R.id.iv_male_bg);
      if (ivMaleBg == null) {
        break missingId;
      }

      missingName = "ivNational";
      ImageView ivNational = rootView.findViewById(R.id.iv_national);
      if (ivNational == null) {
        break missingId;
      }

      missingName = "ivPersonal";
      ImageView ivPersonal = rootView.findViewById(R.id.iv_personal);
      if (ivPersonal == null) {
        break missingId;
      }

      missingName = "ivStatus";
      ImageView ivStatus = rootView.findViewById(R.id.iv_status);
      if (ivStatus == null) {
        break missingId;
      }

      missingName = "ivTakeCamera";
      ImageView ivTakeCamera = rootView.findViewById(R.id.iv_take_camera);
      if (ivTakeCamera == null) {
        break missingId;
      }

      missingName = "ivTakeCamera2";
      ImageView ivTakeCamera2 = rootView.findViewById(R.id.iv_take_camera2);
      if (ivTakeCamera2 == null) {
        break missingId;
      }

      missingName = "layoutAddress";
      HqTextInputLayoutV2 layoutAddress = rootView.findViewById(R.id.layout_address);
      if (layoutAddress == null) {
        break missingId;
      }

      missingName = "layoutBankCardNumber";
      HqTextInputLayoutV2 layoutBankCardNumber = rootView.findViewById(R.id.layout_bank_card_number);
      if (layoutBankCardNumber == null) {
        break missingId;
      }

      missingName = "layoutCardOwner";
      HqTextInputLayoutV2 layoutCardOwner = rootView.findViewById(R.id.layout_card_owner);
      if (layoutCardOwner == null) {
        break missingId;
      }

      missingName = "layoutFemale";
      ConstraintLayout layoutFemale = rootView.findViewById(R.id.layout_female);
      if (layoutFemale == null) {
        break missingId;
      }

      missingName = "layoutFirstPage";
      ConstraintLayout layoutFirstPage = rootView.findViewById(R.id.layout_first_page);
      if (layoutFirstPage == null) {
        break missingId;
      }

      missingName = "layoutIdNumber";
      HqTextInputLayoutV2 layoutIdNumber = rootView.findViewById(R.id.layout_id_number);
      if (layoutIdNumber == null) {
        break missingId;
      }

      missingName = "layoutMale";
      ConstraintLayout layoutMale = rootView.findViewById(R.id.layout_male);
      if (layoutMale == null) {
        break missingId;
      }

      missingName = "layoutPhoneNumber";
      HqTextInputLayoutV2 layoutPhoneNumber = rootView.findViewById(R.id.layout_phone_number);
      if (layoutPhoneNumber == null) {
        break missingId;
      }

      missingName = "layoutSecondPage";
      ConstraintLayout layoutSecondPage = rootView.findViewById(R.id.layout_second_page);
      if (layoutSecondPage == null) {
        break missingId;
      }

      missingName = "layoutSex";
      ConstraintLayout layoutSex = rootView.findViewById(R.id.layout_sex);
      if (layoutSex == null) {
        break missingId;
      }

      missingName = "layoutStatus";
      ConstraintLayout layoutStatus = rootView.findViewById(R.id.layout_status);
      if (layoutStatus == null) {
        break missingId;
      }

      missingName = "layoutTips";
      ConstraintLayout layoutTips = rootView.findViewById(R.id.layout_tips);
      if (layoutTips == null) {
        break missingId;
      }

      missingName = "scrollView";
      ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      missingName = "titleBar";
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingName = "tvCardInformationLabel";
      TextView tvCardInformationLabel = rootView.findViewById(R.id.tv_card_information_label);
      if (tvCardInformationLabel == null) {
        break missingId;
      }

      missingName = "tvIdCardLabel";
      TextView tvIdCardLabel = rootView.findViewById(R.id.tv_id_card_label);
      if (tvIdCardLabel == null) {
        break missingId;
      }

      missingName = "tvNextStep";
      TextView tvNextStep = rootView.findViewById(R.id.tv_next_step);
      if (tvNextStep == null) {
        break missingId;
      }

      missingName = "tvReason";
      TextView tvReason = rootView.findViewById(R.id.tv_reason);
      if (tvReason == null) {
        break missingId;
      }

      missingName = "tvSexLabel";
      TextView tvSexLabel = rootView.findViewById(R.id.tv_sex_label);
      if (tvSexLabel == null) {
        break missingId;
      }

      missingName = "tvStatus";
      TextView tvStatus = rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        break missingId;
      }

      missingName = "tvTips";
      TextView tvTips = rootView.findViewById(R.id.tv_tips);
      if (tvTips == null) {
        break missingId;
      }

      missingName = "tvTips2";
      TextView tvTips2 = rootView.findViewById(R.id.tv_tips2);
      if (tvTips2 == null) {
        break missingId;
      }

      missingName = "tvTopBankCardLabel";
      TextView tvTopBankCardLabel = rootView.findViewById(R.id.tv_top_bank_card_label);
      if (tvTopBankCardLabel == null) {
        break missingId;
      }

      // Last check; passing it means all 44 lookups returned non-null views.
      missingName = "tvTopCardIdLabel";
      TextView tvTopCardIdLabel = rootView.findViewById(R.id.tv_top_card_id_label);
      if (tvTopCardIdLabel == null) {
        break missingId;
      }

      // The arguments are passed positionally in the constructor's order. Two arguments of the
      // same type swapped here would compile but bind the wrong views to the fields.
      return new DistributionActRealVerificationBinding((ConstraintLayout) rootView, barrier,
          btnAuthentication, circle1, circle2, circle3, etAddress, etBankCardNumber, etCardOwner,
          etIdNumber, etPhoneNumber, guideLine, guideLine2, homeRootView, ivFemaleBg, ivMaleBg,
          ivNational, ivPersonal, ivStatus, ivTakeCamera, ivTakeCamera2, layoutAddress,
          layoutBankCardNumber, layoutCardOwner, layoutFemale, layoutFirstPage, layoutIdNumber,
          layoutMale, layoutPhoneNumber, layoutSecondPage, layoutSex, layoutStatus, layoutTips,
          scrollView, titleBar, tvCardInformationLabel, tvIdCardLabel, tvNextStep, tvReason,
          tvSexLabel, tvStatus, tvTips, tvTips2, tvTopBankCardLabel, tvTopCardIdLabel);
    }
    // The message carries the field name, such as "btnAuthentication", rather than the resource id
    // name, such as "btn_authentication".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
