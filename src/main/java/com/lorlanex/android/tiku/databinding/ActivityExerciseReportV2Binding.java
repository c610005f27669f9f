/*
 * Wraps the view tree inflated from R.layout.activity_exercise_report_v2 so callers reach its
 * children through typed final fields instead of repeated lookups. Both inflate overloads build
 * the root and hand it to bind, which finds every required child by ID, wraps the bottom include
 * in its own LayoutBottomAnalysisBinding, and only then calls the private constructor. Because
 * bind is the only path to an instance, any binding it returns has every field non-null, and a
 * missing child ends in a NullPointerException instead. The root must be a LinearLayout, since
 * bind casts it before constructing.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.widgets.CustomScrollView;
import com.lorlanex.android.tiku.widgets.MyDonutProgress;
import com.lorlanex.android.tiku.widgets.StudySuggestLayout;
import com.lorlanex.android.wechatsale.widget.WeChatSaleImageLayout;

public final class ActivityExerciseReportV2Binding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed through getRoot; bind casts the view it
   * is given to LinearLayout before storing it here, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * A ConstraintLayout Barrier located by R.id.barrier; like every public field here it is
   * assigned once in the constructor and is non-null on any instance bind returns.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MyDonutProgress donutProgress1;

  @NonNull
  public final MyDonutProgress donutProgress2;

  @NonNull
  public final MyDonutProgress donutProgress3;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ConstraintLayout layoutAnswerCard;

  /**
   * Unlike the other fields this holds a nested binding rather than a View: bind finds the
   * included root by R.id.layout_bottom and hands it to LayoutBottomAnalysisBinding.bind, so its
   * children are reached through layoutBottom's own fields.
   */
  @NonNull
  public final LayoutBottomAnalysisBinding layoutBottom;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final StudySuggestLayout studySuggestLayout;

  @NonNull
  public final TextView tvAccuracy1;

  @NonNull
  public final TextView tvAccuracy1Label;

  @NonNull
  public final MediumBoldTextView tvAccuracy2;

  @NonNull
  public final TextView tvAccuracy2Label;

  /**
   * The field spelling follows the resource ID R.id.tv_knowldege_label, and bind reports a missing
   * view under this same spelling.
   */
  @NonNull
  public final MediumBoldTextView tvKnowldegeLabel;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPaperName;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRightCount;

  @NonNull
  public final TextView tvRightCountLabel;

  @NonNull
  public final MediumBoldTextView tvScore2;

  @NonNull
  public final TextView tvScore2Label;

  @NonNull
  public final TextView tvSpendTime;

  @NonNull
  public final TextView tvSubmitPaperTime1;

  @NonNull
  public final TextView tvSubmitPaperTime2;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final TextView tvTotalCountLabel;

  @NonNull
  public final TextView tvUnfinish;

  @NonNull
  public final TextView tvWrong;

  @NonNull
  public final TextView tvWrongCount;

  @NonNull
  public final TextView tvWrongCountLabel;

  @NonNull
  public final WeChatSaleImageLayout wechatSaleLayout;

  /**
   * Private so that bind is the only way in; it just stores each argument, relying on bind having
   * checked every one against null, and the parameter order must match bind's constructor call
   * exactly, since many parameters share the type TextView and a swap would still compile.
   */
  private ActivityExerciseReportV2Binding(@NonNull LinearLayout rootLayout,
      @NonNull Barrier barrier, @NonNull MyDonutProgress donutProgress1,
      @NonNull MyDonutProgress donutProgress2, @NonNull MyDonutProgress donutProgress3,
      @NonNull Group group1, @NonNull Group group2, @NonNull Guideline guideLine,
      @NonNull ConstraintLayout layoutAnswerCard, @NonNull LayoutBottomAnalysisBinding layoutBottom,
      @NonNull ConstraintLayout layoutTop, @NonNull ImageView line1,
      @NonNull RecyclerView recyclerView, @NonNull CustomScrollView scrollView,
      @NonNull StudySuggestLayout studySuggestLayout, @NonNull TextView tvAccuracy1,
      @NonNull TextView tvAccuracy1Label, @NonNull MediumBoldTextView tvAccuracy2,
      @NonNull TextView tvAccuracy2Label, @NonNull MediumBoldTextView tvKnowldegeLabel,
      @NonNull TextView tvLabel, @NonNull TextView tvPaperName, @NonNull TextView tvRight,
      @NonNull TextView tvRightCount, @NonNull TextView tvRightCountLabel,
      @NonNull MediumBoldTextView tvScore2, @NonNull TextView tvScore2Label,
      @NonNull TextView tvSpendTime, @NonNull TextView tvSubmitPaperTime1,
      @NonNull TextView tvSubmitPaperTime2, @NonNull TextView tvTotalCount,
      @NonNull TextView tvTotalCountLabel, @NonNull TextView tvUnfinish, @NonNull TextView tvWrong,
      @NonNull TextView tvWrongCount, @NonNull TextView tvWrongCountLabel,
      @NonNull WeChatSaleImageLayout wechatSaleLayout) {
    this.rootLayout = rootLayout;
    this.barrier = barrier;
    this.donutProgress1 = donutProgress1;
    this.donutProgress2 = donutProgress2;
    this.donutProgress3 = donutProgress3;
    this.group1 = group1;
    this.group2 = group2;
    this.guideLine = guideLine;
    this.layoutAnswerCard = layoutAnswerCard;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.line1 = line1;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.studySuggestLayout = studySuggestLayout;
    this.tvAccuracy1 = tvAccuracy1;
    this.tvAccuracy1Label = tvAccuracy1Label;
    this.tvAccuracy2 = tvAccuracy2;
    this.tvAccuracy2Label = tvAccuracy2Label;
    this.tvKnowldegeLabel = tvKnowldegeLabel;
    this.tvLabel = tvLabel;
    this.tvPaperName = tvPaperName;
    this.tvRight = tvRight;
    this.tvRightCount = tvRightCount;
    this.tvRightCountLabel = tvRightCountLabel;
    this.tvScore2 = tvScore2;
    this.tvScore2Label = tvScore2Label;
    this.tvSpendTime = tvSpendTime;
    this.tvSubmitPaperTime1 = tvSubmitPaperTime1;
    this.tvSubmitPaperTime2 = tvSubmitPaperTime2;
    this.tvTotalCount = tvTotalCount;
    this.tvTotalCountLabel = tvTotalCountLabel;
    this.tvUnfinish = tvUnfinish;
    this.tvWrong = tvWrong;
    this.tvWrongCount = tvWrongCount;
    this.tvWrongCountLabel = tvWrongCountLabel;
    this.wechatSaleLayout = wechatSaleLayout;
  }

  /**
   * Returns the stored root; after inflate(inflater) it has no parent, so the caller must attach
   * it itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root then gets no LayoutParams
   * from a parent and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityExerciseReportV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent is dereferenced to add the
   * view; passing a parent with attachToParent false still lets the inflater build LayoutParams
   * for the root from parent without adding it.
   */
  @NonNull
  public static ActivityExerciseReportV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the inflated root itself is returned rather
    // than parent, which is what bind must receive; attachment, when asked for, is done by hand on
    // the next lines.
    View root = inflater.inflate(R.layout.activity_exercise_report_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a required view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere. missingId always holds the name of the lookup in
   * progress, so after a break it names the view that came back null; for example, if
   * donutProgress2 and tvWrong were both absent, checking stops at donutProgress2 and only that
   * name appears in the message.
   */
  @NonNull
  public static ActivityExerciseReportV2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // The labeled block is left early by break missingId on the first null lookup, skipping the
    // return and falling through to the throw; completing every check reaches the return instead,
    // so the throw runs only on failure.
    missingId: {
      missingId = "barrier";
      // findViewById searches rootView and its descendants; the cast does not check the class
      // against the layout, so a view with this ID but another class fails with
      // ClassCastException, not the NullPointerException below.
      Barrier barrier = (Barrier) rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      missingId = "donutProgress1";
      MyDonutProgress donutProgress1 = (MyDonutProgress) rootView.findViewById(R.id.donut_progress1);
      if (donutProgress1 == null) {
        break missingId;
      }

      missingId = "donutProgress2";
      MyDonutProgress donutProgress2 = (MyDonutProgress) rootView.findViewById(R.id.donut_progress2);
      if (donutProgress2 == null) {
        break missingId;
      }

      missingId = "donutProgress3";
      MyDonutProgress donutProgress3 = (MyDonutProgress) rootView.findViewById(R.id.donut_progress3);
      if (donutProgress3 == null) {
        break missingId;
      }

      missingId = "group1";
      Group group1 = (Group) rootView.findViewById(R.id.group1);
      if (group1 == null) {
        break missingId;
      }

      missingId = "group2";
      Group group2 = (Group) rootView.findViewById(R.id.group2);
      if (group2 == null) {
        break missingId;
      }

      missingId = "guideLine";
      Guideline guideLine = (Guideline) rootView.findViewById(R.id.guide_line);
      if (guideLine == null) {
        break missingId;
      }

      missingId = "layoutAnswerCard";
      ConstraintLayout layoutAnswerCard = (ConstraintLayout) rootView.findViewById(R.id.layout_answer_card);
      if (layoutAnswerCard == null) {
        break missingId;
      }

      missingId = "layoutBottom";
      // Kept as a plain View because only its presence is checked here; its own children are found
      // by the nested bind below.
      View layoutBottom = rootView.findViewById(R.id.layout_bottom);
      if (layoutBottom == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates from here, before layoutTop and the
      // later views are looked up.
      LayoutBottomAnalysisBinding binding_layoutBottom = LayoutBottomAnalysisBinding.bind(layoutBottom);

      missingId = "layoutTop";
      ConstraintLayout layoutTop = (ConstraintLayout) rootView.findViewById(R.id.layout_top);
      if (layoutTop == null) {
        break missingId;
      }

      missingId = "line1";
      ImageView line1 = (ImageView) rootView.findViewById(R.id.line_1);
      if (line1 == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "scrollView";
      CustomScrollView scrollView = (CustomScrollView) rootView.findViewById(R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      missingId = "studySuggestLayout";
      StudySuggestLayout studySuggestLayout = (StudySuggestLayout) rootView.findViewById(R.id.study_suggest_layout);
      if (studySuggestLayout == null) {
        break missingId;
      }

      missingId = "tvAccuracy1";
      TextView tvAccuracy1 = (TextView) rootView.findViewById(R.id.tv_accuracy1);
      if (tvAccuracy1 == null) {
        break missingId;
      }

      missingId = "tvAccuracy1Label";
      TextView tvAccuracy1Label = (TextView) rootView.findViewById(R.id.tv_accuracy1_label);
      if (tvAccuracy1Label == null) {
        break missingId;
      }

      missingId = "tvAccuracy2";
      MediumBoldTextView tvAccuracy2 = (MediumBoldTextView) rootView.findViewById(R.id.tv_accuracy2);
      if (tvAccuracy2 == null) {
        break missingId;
      }

      missingId = "tvAccuracy2Label";
      TextView tvAccuracy2Label = (TextView) rootView.findViewById(R.id.tv_accuracy2_label);
      if (tvAccuracy2Label == null) {
        break missingId;
      }

      missingId = "tvKnowldegeLabel";
      MediumBoldTextView tvKnowldegeLabel = (MediumBoldTextView) rootView.findViewById(R.id.tv_knowldege_label);
      if (tvKnowldegeLabel == null) {
        break missingId;
      }

      missingId = "tvLabel";
      TextView tvLabel = (TextView) rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      missingId = "tvPaperName";
      TextView tvPaperName = (TextView) rootView.findViewById(R.id.tv_paper_name);
      if (tvPaperName == null) {
        break missingId;
      }

      missingId = "tvRight";
      TextView tvRight = (TextView) rootView.findViewById(R.id.tv_right);
      if (tvRight == null) {
        break missingId;
      }

      missingId = "tvRightCount";
      TextView tvRightCount = (TextView) rootView.findViewById(R.id.tv_right_count);
      if (tvRightCount == null) {
        break missingId;
      }

      missingId = "tvRightCountLabel";
      TextView tvRightCountLabel = (TextView) rootView.findViewById(R.id.tv_right_count_label);
      if (tvRightCountLabel == null) {
        break missingId;
      }

      missingId = "tvScore2";
      MediumBoldTextView tvScore2 = (MediumBoldTextView) rootView.findViewById(R.id.tv_score2);
      if (tvScore2 == null) {
        break missingId;
      }

      missingId = "tvScore2Label";
      TextView tvScore2Label = (TextView) rootView.findViewById(R.id.tv_score2_label);
      if (tvScore2Label == null) {
        break missingId;
      }

      missingId = "tvSpendTime";
      TextView tvSpendTime = (TextView) rootView.findViewById(R.id.tv_spend_time);
      if (tvSpendTime == null) {
        break missingId;
      }

      missingId = "tvSubmitPaperTime1";
      TextView tvSubmitPaperTime1 = (TextView) rootView.findViewById(R.id.tv_submit_paper_time1);
      if (tvSubmitPaperTime1 == null) {
        break missingId;
      }

      missingId = "tvSubmitPaperTime2";
      TextView tvSubmitPaperTime2 = (TextView) rootView.findViewById(R.id.tv_submit_paper_time2);
      if (tvSubmitPaperTime2 == null) {
        break missingId;
      }

      missingId = "tvTotalCount";
      TextView tvTotalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
      if (tvTotalCount == null) {
        break missingId;
      }

      missingId = "tvTotalCountLabel";
      TextView tvTotalCountLabel = (TextView) rootView.findViewById(R.id.tv_total_count_label);
      if (tvTotalCountLabel == null) {
        break missingId;
      }

      missingId = "tvUnfinish";
      TextView tvUnfinish = (TextView) rootView.findViewById(R.id.tv_unfinish);
      if (tvUnfinish == null) {
        break missingId;
      }

      missingId = "tvWrong";
      TextView tvWrong = (TextView) rootView.findViewById(R.id.tv_wrong);
      if (tvWrong == null) {
        break missingId;
      }

      missingId = "tvWrongCount";
      TextView tvWrongCount = (TextView) rootView.findViewById(R.id.tv_wrong_count);
      if (tvWrongCount == null) {
        break missingId;
      }

      missingId = "tvWrongCountLabel";
      TextView tvWrongCountLabel = (TextView) rootView.findViewById(R.id.tv_wrong_count_label);
      if (tvWrongCountLabel == null) {
        break missingId;
      }

      // Last of the checks, so a missing wechat_sale_layout is only reported when every view
      // before it exists.
      missingId = "wechatSaleLayout";
      WeChatSaleImageLayout wechatSaleLayout = (WeChatSaleImageLayout) rootView.findViewById(R.id.wechat_sale_layout);
      if (wechatSaleLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast of rootView to LinearLayout happens
      // here, after all children were already found.
      return new ActivityExerciseReportV2Binding((LinearLayout) rootView, barrier, donutProgress1,
          donutProgress2, donutProgress3, group1, group2, guideLine, layoutAnswerCard,
          binding_layoutBottom, layoutTop, line1, recyclerView, scrollView, studySuggestLayout,
          tvAccuracy1, tvAccuracy1Label, tvAccuracy2, tvAccuracy2Label, tvKnowldegeLabel, tvLabel,
          tvPaperName, tvRight, tvRightCount, tvRightCountLabel, tvScore2, tvScore2Label,
          tvSpendTime, tvSubmitPaperTime1, tvSubmitPaperTime2, tvTotalCount, tvTotalCountLabel,
          tvUnfinish, tvWrong, tvWrongCount, tvWrongCountLabel, wechatSaleLayout);
    }
    // The reported name is the camel-case field name, not the resource name, so a missing
    // R.id.tv_wrong produces Missing required view with ID: tvWrong.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
