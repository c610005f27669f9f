/*
 * Binds the user-info screen layout to typed view references: a LinearLayout root holding thirteen
 * UserInfoItemLayout rows, a SimpleSegmentedBarView, a TitleBar and four TextViews. Both inflate
 * overloads build the tree from R.layout.account_activity_user_info and hand its root to bind, the
 * only place the private constructor is called. bind finds every view by id under that root and
 * either returns a binding whose fields are all non-null or throws before any instance exists. The
 * binding holds no state beyond references into the view tree it was built from.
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
import com.lorlanex.android.account.ui.widget.SimpleSegmentedBarView;
import com.lorlanex.android.account.ui.widget.UserInfoItemLayout;
import com.lorlanex.android.platform.widgets.TitleBar;

public final class AccountActivityUserInfoBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to LinearLayout there; getRoot returns it
   * as is.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once, in the constructor, from the bind lookup with the matching
   * id, so callers can use it without null checks.
   */
  @NonNull
  public final UserInfoItemLayout applyPlaceLayout;

  @NonNull
  public final UserInfoItemLayout avatarLayout;

  @NonNull
  public final UserInfoItemLayout birthdayLayout;

  @NonNull
  public final UserInfoItemLayout educationLayout;

  @NonNull
  public final UserInfoItemLayout emailLayout;

  @NonNull
  public final UserInfoItemLayout employmentYearLayout;

  @NonNull
  public final UserInfoItemLayout examIntentionLayout;

  @NonNull
  public final UserInfoItemLayout graduationYearLayout;

  @NonNull
  public final UserInfoItemLayout industryLayout;

  @NonNull
  public final UserInfoItemLayout nicknameLayout;

  @NonNull
  public final UserInfoItemLayout positionLayout;

  @NonNull
  public final UserInfoItemLayout prefessionalLayout;

  @NonNull
  public final UserInfoItemLayout sexLayout;

  @NonNull
  public final SimpleSegmentedBarView simpleBarView;

  /**
   * Found under R.id.title_bar, the same id the verify-old-phone-number binding uses for its
   * TitleBar.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBasicInfo;

  @NonNull
  public final TextView tvExamInfo;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips2;

  /**
   * Private, so every instance comes through bind and all nineteen views belong to the one tree
   * rooted at rootView.
   */
  private AccountActivityUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull UserInfoItemLayout applyPlaceLayout, @NonNull UserInfoItemLayout avatarLayout,
      @NonNull UserInfoItemLayout birthdayLayout,
      @NonNull UserInfoItemLayout educationLayout, @NonNull UserInfoItemLayout emailLayout,
      @NonNull UserInfoItemLayout employmentYearLayout,
      @NonNull UserInfoItemLayout examIntentionLayout,
      @NonNull UserInfoItemLayout graduationYearLayout, @NonNull UserInfoItemLayout industryLayout,
      @NonNull UserInfoItemLayout nicknameLayout, @NonNull UserInfoItemLayout positionLayout,
      @NonNull UserInfoItemLayout prefessionalLayout, @NonNull UserInfoItemLayout sexLayout,
      @NonNull SimpleSegmentedBarView simpleBarView, @NonNull TitleBar titleBar,
      @NonNull TextView tvBasicInfo, @NonNull TextView tvExamInfo, @NonNull TextView tvTips,
      @NonNull TextView tvTips2) {
    this.rootView = rootView;
    this.applyPlaceLayout = applyPlaceLayout;
    this.avatarLayout = avatarLayout;
    this.birthdayLayout = birthdayLayout;
    this.educationLayout = educationLayout;
    this.emailLayout = emailLayout;
    this.employmentYearLayout = employmentYearLayout;
    this.examIntentionLayout = examIntentionLayout;
    this.graduationYearLayout = graduationYearLayout;
    this.industryLayout = industryLayout;
    this.nicknameLayout = nicknameLayout;
    this.positionLayout = positionLayout;
    this.prefessionalLayout = prefessionalLayout;
    this.sexLayout = sexLayout;
    this.simpleBarView = simpleBarView;
    this.titleBar = titleBar;
    this.tvBasicInfo = tvBasicInfo;
    this.tvExamInfo = tvExamInfo;
    this.tvTips = tvTips;
    this.tvTips2 = tvTips2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by addView instead, so root is the inflated layout and not the parent. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.account_activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its binding name first, so a missing view reports that name.
    String missingId;
    // A break from this labeled block skips the return and lands on the throw, with missingId
    // still holding the name set just before the failed lookup; for example, if layout_avatar is
    // absent, missingId is "layoutAvatar" when the break runs.
    missingView: {
      // The reported names follow the layout ids, not the field names: this view is reported as
      // "layoutApplyplace" although the field is applyPlaceLayout.
      missingId = "layoutApplyplace";
      UserInfoItemLayout applyPlaceLayout = rootView.findViewById(R.id.layout_applyplace);
      if (applyPlaceLayout == null) {
        break missingView;
      }

      missingId = "layoutAvatar";
      UserInfoItemLayout avatarLayout = rootView.findViewById(R.id.layout_avatar);
      if (avatarLayout == null) {
        break missingView;
      }

      missingId = "layoutBirthday";
      UserInfoItemLayout birthdayLayout = rootView.findViewById(R.id.layout_birthday);
      if (birthdayLayout == null) {
        break missingView;
      }

      missingId = "layoutEducation";
      UserInfoItemLayout educationLayout = rootView.findViewById(R.id.layout_education);
      if (educationLayout == null) {
        break missingView;
      }

      missingId = "layoutEmail";
      UserInfoItemLayout emailLayout = rootView.findViewById(R.id.layout_email);
      if (emailLayout == null) {
        break missingView;
      }

      missingId = "layoutEmploymentYear";
      UserInfoItemLayout employmentYearLayout = rootView.findViewById(R.id.layout_employment_year);
      if (employmentYearLayout == null) {
        break missingView;
      }

      missingId = "layoutExamIntention";
      UserInfoItemLayout examIntentionLayout = rootView.findViewById(R.id.layout_exam_intention);
      if (examIntentionLayout == null) {
        break missingView;
      }

      missingId = "layoutGraduationYear";
      UserInfoItemLayout graduationYearLayout = rootView.findViewById(R.id.layout_graduation_year);
      if (graduationYearLayout == null) {
        break missingView;
      }

      missingId = "layoutIndustry";
      UserInfoItemLayout industryLayout = rootView.findViewById(R.id.layout_industry);
      if (industryLayout == null) {
        break missingView;
      }

      missingId = "layoutNickname";
      UserInfoItemLayout nicknameLayout = rootView.findViewById(R.id.layout_nickname);
      if (nicknameLayout == null) {
        break missingView;
      }

      missingId = "layoutPosition";
      UserInfoItemLayout positionLayout = rootView.findViewById(R.id.layout_position);
      if (positionLayout == null) {
        break missingView;
      }

      missingId = "layoutPrefessional";
      UserInfoItemLayout prefessionalLayout = rootView.findViewById(R.id.layout_prefessional);
      if (prefessionalLayout == null) {
        break missingView;
      }

      missingId = "layoutSex";
      UserInfoItemLayout sexLayout = rootView.findViewById(R.id.layout_sex);
      if (sexLayout == null) {
        break missingView;
      }

      missingId = "simpleBarView";
      SimpleSegmentedBarView simpleBarView = rootView.findViewById(R.id.simple_bar_view);
      if (simpleBarView == null) {
        break missingView;
      }

      missingId = "titleBar";
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingView;
      }

      missingId = "tvBasicInfo";
      TextView tvBasicInfo = rootView.findViewById(R.id.tv_basic_info);
      if (tvBasicInfo == null) {
        break missingView;
      }

      missingId = "tvExamInfo";
      TextView tvExamInfo = rootView.findViewById(R.id.tv_exam_info);
      if (tvExamInfo == null) {
        break missingView;
      }

      missingId = "tvTips";
      TextView tvTips = rootView.findViewById(R.id.tv_tips);
      if (tvTips == null) {
        break missingView;
      }

      missingId = "tvTips2";
      TextView tvTips2 = rootView.findViewById(R.id.tv_tips2);
      if (tvTips2 == null) {
        break missingView;
      }

      // Reached only after all nineteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new AccountActivityUserInfoBinding((LinearLayout) rootView, applyPlaceLayout,
          avatarLayout, birthdayLayout, educationLayout, emailLayout,
          employmentYearLayout, examIntentionLayout, graduationYearLayout, industryLayout,
          nicknameLayout, positionLayout, prefessionalLayout, sexLayout, simpleBarView, titleBar,
          tvBasicInfo, tvExamInfo, tvTips, tvTips2);
    }
    // Thrown only after a break, so the message always ends with a name that was set in the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
