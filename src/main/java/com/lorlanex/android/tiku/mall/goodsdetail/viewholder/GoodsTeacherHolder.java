/*
 * Binds one teacher row of a goods detail list: the photo, the name, and an introduction whose
 * HTML is reduced to plain text. The introduction first shows a shortened form with an expand
 * control. Tapping the control swaps in the full text and records the expanded state as a tag on
 * the control. Every later bind of this holder reads that tag before choosing what to show.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupDetailBean;
import com.lorsato.utils.StringUtils;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.CircleImageView;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsTeacherModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GoodsTeacherHolder extends BaseViewHolder<GoodsTeacherModel> {

    public CircleImageView teacherImage;
    public TextView teacherName;
    public TextView teacherDesc;
    public TextView expandView;

    public GoodsTeacherHolder(View itemView) {
        super(itemView);
        teacherImage = itemView.findViewById(R.id.tab_course_detail_teacher_img);
        teacherName = itemView.findViewById(R.id.tab_course_detail_teacher_name);
        teacherDesc = itemView.findViewById(R.id.tab_course_detail_teacher_desc);
        expandView = itemView.findViewById(R.id.text_expand);
    }

    @Override
    public void bind(Context context, GoodsTeacherModel item, int position) {
        final GoodsGroupDetailBean.GoodsGroupTeacher teacher = item.teacher;
        // 师资
        Glide.b(context).a(teacher.pic).a(R.mipmap.icon_default_header).d().b(R.mipmap.icon_default_header).a(teacherImage);
        teacherName.setText(teacher.name);
        // Converting the HTML and then calling toString drops the markup, so both the shortened
        // text and the full text are plain strings.
        final String introContent = Html.fromHtml(teacher.list).toString();
        // The width handed to ellipsizeText is the screen width less 85dp; on a 1080px-wide screen
        // at density 3 that is 1080 - 255 = 825px.
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 85.0F);
        final String displayText = StringUtils.ellipsizeText(teacherDesc, width, 2, introContent, 3);
        // 当前是否已展开
        Boolean expand = (Boolean) expandView.getTag(R.id.text_expand);
        if (expand != null && expand) { // 展开之后
            expandView.setVisibility(View.GONE);
            teacherDesc.setText(introContent);
        } else if (displayText != null) {
            expandView.setVisibility(View.VISIBLE);
            teacherDesc.setText(displayText);
        } else {
            expandView.setVisibility(View.GONE);
            teacherDesc.setText(introContent);
        }
        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag stays on the view, so once it is tapped, later binds of this holder skip
                // the shortened form and go straight to the first branch.
                expandView.setTag(R.id.text_expand, true);
                expandView.setVisibility(View.GONE);
                teacherDesc.setText(introContent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
