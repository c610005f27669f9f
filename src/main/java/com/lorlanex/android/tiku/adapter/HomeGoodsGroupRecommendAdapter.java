/*
 * A list adapter over its own copy of recommended goods groups. setData replaces the copy, and
 * getView fills in a name and price for each row. Row ids are the goods group ids, so the list can
 * tell rows apart by id.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.velrono.data.server.home.entity.GoodsGroupRecommendBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The rows of the recommended courses (goods groups): each course's name and its price, the sale
 * price when it is lower than the original.
 */
public class HomeGoodsGroupRecommendAdapter extends BaseAdapter {

    private final Context context;
    /**
     * getDatas hands out this live list, so a caller's changes show up in the rows.
     */
    private final ArrayList<GoodsGroupRecommendBean> datas = new ArrayList<>();

    public HomeGoodsGroupRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GoodsGroupRecommendBean> list) {
        // Cleared first, so a null list leaves the adapter empty; no method here notifies the
        // view.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
    }

    public void clearData() {
        datas.clear();
    }

    public ArrayList<GoodsGroupRecommendBean> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return datas.get(position).getGoodsGroupId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_home_goods_group_recommend, parent, false);
        GoodsGroupRecommendBean bean = datas.get(position);
        ((TextView) view.findViewById(R.id.goods_group_name)).setText(bean.getName());
        // The lower of the two minimum prices is used: a sale price of 99.5 and an original of 128
        // give 99.5, shown as ¥99.50. Zero or below shows the free label, and Locale.CHINA fixes
        // the decimal point.
        float price = Math.min(bean.getMinSalePrice(), bean.getMinPrice());
        ((TextView) view.findViewById(R.id.goods_group_price)).setText(
                price > 0 ? String.format(Locale.CHINA, "¥%.2f", price) : "免费");
        return view;
    }
}
