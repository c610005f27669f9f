/*
 * Gives typed access to the child views of the act_setting layout, so callers need not call
 * findViewById themselves. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up every required id and, only when all are found, passes them to the private
 * constructor; otherwise it throws a NullPointerException. Every field is final and set once, so a
 * binding stays tied to the single tree it was built from, and getRoot returns that tree's root.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;

public final class ActSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnExitLogined;

  /**
   * This field is a nested binding, not a raw view. bind first finds the view with id header and
   * then wraps it with ViewBackBarBinding.bind before storing it here.
   */
  @NonNull
  public final ViewBackBarBinding headerBar;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final SwitchCompat sbJpush;

  @NonNull
  public final TextView tv3rdPartPolicy;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAccountSecurity;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAnnounceList;

  @NonNull
  public final TextView tvClearCache;

  /**
   * Bound to id tv_feed_back, while feedbackLabel below is bound to the separate id tv_feedback.
   * Both ids must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextView feedBackLabel;

  @NonNull
  public final TextView feedbackLabel;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvQuestionNumber;

  @NonNull
  public final TextView tvResetPwd;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * Private, so instances come only from bind, which has already null-checked each looked-up view
   * before calling this.
   */
  private ActSettingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnExitLogined,
      @NonNull ViewBackBarBinding headerBar, @NonNull RelativeLayout rlClearCache,
      @NonNull SwitchCompat sbJpush, @NonNull TextView tv3rdPartPolicy, @NonNull TextView tvAbout,
      @NonNull TextView tvAccountSecurity, @NonNull TextView tvAddress,
      @NonNull TextView tvAnnounceList, @NonNull TextView tvClearCache,
      @NonNull TextView feedBackLabel, @NonNull TextView feedbackLabel,
      @NonNull TextView tvPrivacy, @NonNull TextView tvPrivate,
      @NonNull TextView tvQuestionNumber, @NonNull TextView tvResetPwd,
      @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.btnExitLogined = btnExitLogined;
    this.headerBar = headerBar;
    this.rlClearCache = rlClearCache;
    this.sbJpush = sbJpush;
    this.tv3rdPartPolicy = tv3rdPartPolicy;
    this.tvAbout = tvAbout;
    this.tvAccountSecurity = tvAccountSecurity;
    this.tvAddress = tvAddress;
    this.tvAnnounceList = tvAnnounceList;
    this.tvClearCache = tvClearCache;
    this.feedBackLabel = feedBackLabel;
    this.feedbackLabel = feedbackLabel;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivate = tvPrivate;
    this.tvQuestionNumber = tvQuestionNumber;
    this.tvResetPwd = tvResetPwd;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, whatever attachToParent says; parent only supplies
   * layout params for the root. When attachToParent is true, the root is added here with addView
   * before binding, so a non-null parent is required in that case. With the two-argument form,
   * parent is null and the root is left detached.
   */
  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so getRoot of the result is the inflated root in both cases,
    // never the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids, not only one that was just
   * inflated. Each typed assignment from findViewById is a cast, so a view of the wrong class
   * under a known id throws ClassCastException rather than the NullPointerException below.
   */
  @NonNull
  public static ActSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingView;
    // Any break leaves this labeled block and lands on the throw. Because the block ends in a
    // return, the throw is reached only through a break.
    missingId: {
      // The name is assigned before each lookup, so on failure it names the view that was not
      // found. For example, if tv_about is absent, the message ends with tvAbout.
      missingView = "btnExitLogined";
      Button btnExitLogined = rootView.findViewById(R.id.btn_exit_logined);
      if (btnExitLogined == null) {
        break missingId;
      }

      // Reported as header, not headerBar. The raw view is null-checked first and only then
      // wrapped in its own binding.
      missingView = "header";
      View header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }
      ViewBackBarBinding headerBar = ViewBackBarBinding.bind(header);

      missingView = "rlClearCache";
      RelativeLayout rlClearCache = rootView.findViewById(R.id.rl_clear_cache);
      if (rlClearCache == null) {
        break missingId;
      }

      missingView = "sbJpush";
      SwitchCompat sbJpush = rootView.findViewById(R.id.sb_jpush);
      if (sbJpush == null) {
        break missingId;
      }

      missingView = "tv3rdPartPolicy";
      TextView tv3rdPartPolicy = rootView.findViewById(R.id.tv_3rd_part_policy);
      if (tv3rdPartPolicy == null) {
        break missingId;
      }

      missingView = "tvAbout";
      TextView tvAbout = rootView.findViewById(R.id.tv_about);
      if (tvAbout == null) {
        break missingId;
      }

      missingView = "tvAccountSecurity";
      TextView tvAccountSecurity = rootView.findViewById(R.id.tv_account_security);
      if (tvAccountSecurity == null) {
        break missingId;
      }

      missingView = "tvAddress";
      TextView tvAddress = rootView.findViewById(R.id.tv_address);
      if (tvAddress == null) {
        break missingId;
      }

      missingView = "tvAnnounceList";
      TextView tvAnnounceList = rootView.findViewById(R.id.tv_announce_list);
      if (tvAnnounceList == null) {
        break missingId;
      }

      missingView = "tvClearCache";
      TextView tvClearCache = rootView.findViewById(R.id.tv_clear_cache);
      if (tvClearCache == null) {
        break missingId;
      }

      // The reported names tvFeedBack and tvFeedback differ from the field names feedBackLabel and
      // feedbackLabel. Search for these strings, not the fields, when tracing a failure message.
      missingView = "tvFeedBack";
      TextView feedBackLabel = rootView.findViewById(R.id.tv_feed_back);
      if (feedBackLabel == null) {
        break missingId;
      }

      missingView = "tvFeedback";
      TextView feedbackLabel = rootView.findViewById(R.id.tv_feedback);
      if (feedbackLabel == null) {
        break missingId;
      }

      missingView = "tvPrivacy";
      TextView tvPrivacy = rootView.findViewById(R.id.tv_privacy);
      if (tvPrivacy == null) {
        break missingId;
      }

      missingView = "tvPrivate";
      TextView tvPrivate = rootView.findViewById(R.id.tv_private);
      if (tvPrivate == null) {
        break missingId;
      }

      missingView = "tvQuestionNumber";
      TextView tvQuestionNumber = rootView.findViewById(R.id.tv_question_number);
      if (tvQuestionNumber == null) {
        break missingId;
      }

      missingView = "tvResetPwd";
      TextView tvResetPwd = rootView.findViewById(R.id.tv_reset_pwd);
      if (tvResetPwd == null) {
        break missingId;
      }

      missingView = "tvUserProtocol";
      TextView tvUserProtocol = rootView.findViewById(R.id.tv_user_protocol);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // Reached only after all 17 lookups succeed. The cast throws ClassCastException if the view
      // given to bind is not a RelativeLayout.
      return new ActSettingBinding((RelativeLayout) rootView, btnExitLogined, headerBar,
          rlClearCache, sbJpush, tv3rdPartPolicy, tvAbout, tvAccountSecurity, tvAddress,
          tvAnnounceList, tvClearCache, feedBackLabel, feedbackLabel, tvPrivacy, tvPrivate,
          tvQuestionNumber, tvResetPwd, tvUserProtocol);
    }
    // concat appends the last name assigned before the break. For example, if sb_jpush is absent,
    // the message ends with sbJpush.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
