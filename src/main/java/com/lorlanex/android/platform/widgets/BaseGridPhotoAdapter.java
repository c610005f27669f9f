/*
 * Base adapter for a grid of image path strings. The constructor derives a square item size from
 * the available width, the column count and the spacing. onCreateViewHolder inflates the
 * subclass's item layout at that size, and subclasses supply the layout through getItemLayoutId.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widget.R;

/**
 * 公用图片Grid适配器
 *
 */
public abstract class BaseGridPhotoAdapter  extends AbstractBaseRecycleViewAdapter<String> {
    protected final int pictureViewType = 1;
    protected final int placeholderViewType = 2;
    /**
     * grid列数
     */
    protected int columnCount;
    /**
     * 列间距
     */
    protected int spacing;
    /**
     * 九宫格最多显示个数
     */
    protected int maxCount;
    /**
     * item宽度
     */
    protected int itemWidth;

    protected PictureEventListener pictureListener;

    public interface PictureEventListener {
        void onPictureClicked(int position);
    }

    public BaseGridPhotoAdapter(Context _context, int gridColumn, int gridSpacing, int maxCount) {
        super(_context);

        this.spacing = gridSpacing;
        this.columnCount = gridColumn;
        this.maxCount = maxCount;

        // The width available to the grid is DisplayUtils.d minus the common margin on both sides.
        int minWidth = DisplayUtils.d(_context) -
                _context.getResources().getDimensionPixelSize(R.dimen.platform_common_margin_size) * 2;

        // Removes the gaps between columns and splits the rest evenly using integer division. For
        // example, 1000 px, 3 columns and 10 px spacing give (1000 - 20) / 3 = 326 px. columnCount
        // must be non-zero, since it is the divisor.
        this.itemWidth = (minWidth - this.spacing * (this.columnCount - 1)) / this.columnCount;
    }

    public void setPictureEventListener(PictureEventListener pl) {
        this.pictureListener = pl;
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case pictureViewType:
                View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
                // Square params of itemWidth on each side replace whatever size the item layout
                // declared.
                view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
                return new PictureViewHolder(view);
            default:
                break;
        }

        return null;
    }

    /**
     * 由子类实现
     *
     * @return item布局id
     */
    protected abstract int getItemLayoutId();

    public class PictureViewHolder extends RecyclerView.ViewHolder {

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
