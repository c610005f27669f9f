/*
 * Extends the base tab fragment's binding with QuestionAllReportFragment's year text, date text
 * and title-bar right button. The base constructor binds the inherited fields first, and unbind
 * clears this class's fields before delegating. Each lookup throws if its id is missing.
 */
package com.lorlanex.android.tiku.frg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment_ViewBinding;

public class QuestionAllReportFragment_ViewBinding extends BaseCategoryTabFragment_ViewBinding {
  private QuestionAllReportFragment target;

  @UiThread
  public QuestionAllReportFragment_ViewBinding(QuestionAllReportFragment target, View source) {
    // The base binding runs first, so the inherited views exist before this class's own views are
    // looked up.
    super(target, source);

    this.target = target;

    target.textYear = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'textYear'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.rightView = Utils.findRequiredView(source, R.id.btn_title_right, "field 'rightView'");
  }

  @Override
  public void unbind() {
    QuestionAllReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the local target makes a second unbind throw here, before super.unbind can run
    // twice.
    this.target = null;

    target.textYear = null;
    target.textDate = null;
    target.rightView = null;

    // The base fields are cleared only after this class's own fields.
    super.unbind();
  }
}
