/*
 * Binds a course or sub-course row model to its layout: the name, a lesson-count line and an
 * expand button. The button shows only for a top-level course with a non-empty sub list whose
 * goods is collapsed, and it gets the model's expand listener. A tap on the row goes to the
 * model's CourseEventListener with the goods and the position at bind time.
 */
package com.lorlanex.android.tiku.mycourse.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.db.entity.DBUserGoods;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterBaseCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterCourseModel;

/**
 * A course row: the course's name, its lesson count, and for a course with sub courses the button
 * that shows them.
 */
public class StudyCenterBaseCourseItemViewHolder extends BaseViewHolder<StudyCenterBaseCourseModel> {

    /** Told of the taps on a course row. */
    public interface CourseEventListener {
        void onQuestionClick(DBUserGoods dbUserGoods);

        void onCourseClick(View view, DBUserGoods goods, int goodsIndex);

        void onLiveClick(DBUserGoods dbUserGoods);

        void onDownloadClick(DBUserGoods dbUserGoods);

        void onMaterialClick(DBUserGoods dbUserGoods);

        void onEvaluateClick(DBUserGoods dbUserGoods);
    }

    private final TextView nameView;
    private final TextView infoView;
    private final TextView expandView;

    public StudyCenterBaseCourseItemViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.sc_course_name);
        infoView = itemView.findViewById(R.id.sc_course_info);
        expandView = itemView.findViewById(R.id.sc_course_expand);
    }

    @Override
    public void bindItemWithPosition(Context context, final StudyCenterBaseCourseModel model, final int position) {
        final DBUserGoods goods = model.getGoods();
        nameView.setText(goods.getGoodsName());
        // A count of zero or less shows empty text rather than a zero. A positive count is
        // formatted into sc_lesson_count.
        infoView.setText(goods.getLessonCount() > 0
                ? context.getString(R.string.sc_lesson_count, goods.getLessonCount()) : "");
        // Sub-course rows and already expanded courses never show the button.
        boolean expandable = model instanceof StudyCenterCourseModel && goods.getSubList() != null
                && !goods.getSubList().isEmpty() && goods.getIsExpandState() == DBUserGoods.EXPAND_STATE_COLLAPSE;
        expandView.setVisibility(expandable ? View.VISIBLE : View.GONE);
        if (expandable) {
            // The tag lets the shared expand listener tell which course row was tapped.
            expandView.setTag(model);
            expandView.setOnClickListener(((StudyCenterCourseModel) model).getExpandViewClickListener());
        }
        // Each bind sets a new listener that captures this model, goods and position, replacing
        // the one left from the view's previous row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getCourseEventListener() != null) {
                    // The position is the one captured at this bind, so it is the row's place as
                    // of the last bind.
                    model.getCourseEventListener().onCourseClick(v, goods, position);
                }
            }
        });
    }
}
