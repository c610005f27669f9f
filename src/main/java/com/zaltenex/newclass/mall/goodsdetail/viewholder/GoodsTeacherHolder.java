/*
 * Shows one teacher card: an avatar loaded with Glide, the name, and an introduction whose HTML is
 * turned into text and cut to a short preview with an expand link. The expanded state lives as a
 * tag on expandView under the R.id.text_expand key. After the link is tapped once, later binds on
 * this holder show the full text. The click listener is replaced on every bind so that it captures
 * the current description.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsTeacherModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 老师的 viewHolder
 */
public class GoodsTeacherHolder extends BaseViewHolder<GoodsTeacherModel> {

    public CircleImageView avatarView;
    public TextView nameView;
    public TextView descView;
    public TextView expandView;
    public GoodsTeacherHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.tab_course_detail_teacher_img);
        nameView = itemView.findViewById(R.id.tab_course_detail_teacher_name);
        descView = itemView.findViewById(R.id.tab_course_detail_teacher_desc);
        expandView = itemView.findViewById(R.id.text_expand);
    }

    @Override
    public void bindItem(Context context, GoodsTeacherModel model) {
        final GoodsGroupDetailBean.GoodsGroupTeacher goodsGroupTeacher = model.teacher;

        // The default avatar shows both while loading and when loading fails.
        Glide.with(context)
                .load(goodsGroupTeacher.pic)
                .placeholder(R.mipmap.mall_ic_avatar_default)
                .dontAnimate()
                .error(R.mipmap.mall_ic_avatar_default)
                .into(avatarView);

        nameView.setText(goodsGroupTeacher.name);

        // Width available for the text is the screen width minus 85 dp. For example, a 1080 px
        // screen at density 3 gives 1080 - 255 = 825 px.
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 85);
        final String desc = Html.fromHtml(goodsGroupTeacher.list).toString();

        // A null result is taken to mean the text fits, so the full text is shown without the
        // expand link.
        String ellipsizeStr = StringUtils.ellipsizeText(descView, width, 2, desc, 3);
        // The flag is kept on the holder's view, not on the model, so it stays true when this
        // holder is rebound to another teacher.
        Boolean expand = (Boolean) expandView.getTag(R.id.text_expand);
        if (expand != null && expand) {
            expandView.setVisibility(View.GONE);
            descView.setText(desc);
        } else {
            if (ellipsizeStr != null) {
                expandView.setVisibility(View.VISIBLE);
                descView.setText(ellipsizeStr);
            } else {
                expandView.setVisibility(View.GONE);
                descView.setText(desc);
            }
        }

        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Setting the tag before showing the full text makes every later bind of this
                // holder skip the preview.
                expandView.setTag(R.id.text_expand, true);
                expandView.setVisibility(View.GONE);
                descView.setText(desc);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
