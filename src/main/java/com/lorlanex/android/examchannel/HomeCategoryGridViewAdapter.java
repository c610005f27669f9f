/*
 * Grid adapter for exam-channel category icons that reuses item views through a ViewHolder stored
 * in each view's tag. Each cell shows an icon loaded with Glide, a title, and a sign label only
 * when the item has a tag.
 */
package com.lorlanex.android.examchannel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlanex.android.examchannel.model.IChannelIcon;
import com.lorlanex.android.platform.widgets.AbstractBaseAdapter;

public class HomeCategoryGridViewAdapter extends AbstractBaseAdapter<IChannelIcon> {

    public HomeCategoryGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View result = view;
        ViewHolder holder;
        // A new cell is inflated and its child lookups cached once; a recycled cell reuses the
        // cached holder and skips findViewById.
        if (result == null) {
            result = LayoutInflater.from(context).inflate(R.layout.home_mall_layout_category_item, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) result.findViewById(R.id.image_icon);
            holder.titleView = (TextView) result.findViewById(R.id.title);
            holder.signView = (TextView) result.findViewById(R.id.text_sign);
            result.setTag(holder);
        } else {
            holder = (ViewHolder) result.getTag();
        }

        IChannelIcon channelIcon = getItem(i);
        String url = channelIcon.getIconUrl();
        // The load targets the recycled ImageView, so a reused cell is given the current item's
        // image, with the default exam icon resource passed in through the request options.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.j(R.mipmap.icon_exam_default))
                .into(holder.iconView);

        holder.titleView.setText(channelIcon.getTitle());

        // Both branches set visibility because a recycled cell may still be showing the previous
        // item's sign.
        if (TextUtils.isEmpty(channelIcon.getTag())) {
            holder.signView.setVisibility(View.GONE);
        } else {
            holder.signView.setVisibility(View.VISIBLE);
            holder.signView.setText(channelIcon.getTag());
        }
        return result;
    }

    private class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView signView;
    }
}
