/*
 * Backs a photo grid where each cell shows a circular, center-cropped thumbnail and a select
 * marker, and tapping a thumbnail toggles its selection. The adapter tracks selection two ways,
 * through each PhotoInfo's selected flag and an ordered list of selected paths, and keeps both in
 * step on every tap. Each cell's image view carries its bound position as a view tag, which
 * onClick reads to find the item. The change is then reported through Callback with the live list,
 * and the cell is rebound. replacePhotos starts a fresh list with nothing selected.
 */
package com.zaltenex.ghost.image.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.ImageLoader;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter<PhotoInfo> implements View.OnClickListener {
    private int itemWidth;
    private int itemHeight;
    /**
     * Upper bound on the selection; it is checked only when a photo is being added, never when one
     * is removed.
     */
    private int maxSelectedNumber;
    /**
     * Paths in the order they were selected. This same list object is passed to Callback and
     * returned by getSelectedPaths, so anyone holding it sees later taps.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private Callback callback;

    public interface Callback {
        void onSelectedPhotosChanged(List<String> photos);
    }

    public PhotoGridAdapter(int itemWidth, int itemHeight, int maxSelectedNumber) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.maxSelectedNumber = maxSelectedNumber;
    }

    private List<PhotoInfo> toPhotoInfos(List<String> texts) {
        List<PhotoInfo> result = new ArrayList<>(texts.size());
        for (String text : texts) {
            result.add(new PhotoInfo(text));
        }

        return result;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Clears the path list before swapping in new items, because each new PhotoInfo starts
     * unselected and the two records must agree.
     */
    public void replacePhotos(List<String> photos) {
        selectedPaths.clear();
        setItems(toPhotoInfos(photos));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tag holds the position set in onBindViewHolder, stored under the image view's own id
        // as the key.
        int index = (int) view.getTag(com.zaltenex.edu.R.id.lc_photo_item_image);
        PhotoInfo photoInfo = getItem(index);
        boolean needSelect = !photoInfo.isSelected();
        // Only a new selection is limited. With a limit of 9 and 9 already chosen, tapping an
        // unselected photo just shows a toast and changes nothing, while tapping a chosen one
        // still deselects it.
        if (needSelect && selectedPaths.size() >= maxSelectedNumber) {
            String text = String.format("你最多只能选择%d个图片", maxSelectedNumber);
            Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        photoInfo.setSelected(needSelect);
        if (needSelect) {
            selectedPaths.add(photoInfo.getPath());
        } else {
            // Removes the first entry equal to this path, and the remaining paths keep their
            // order.
            selectedPaths.remove(photoInfo.getPath());
        }

        if (callback != null) {
            callback.onSelectedPhotosChanged(selectedPaths);
        }

        // 更新UI
        notifyItemChanged(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The view is inflated against the parent but not attached, so it has layout params that
        // can be replaced with the fixed cell size.
        View view = inflater.inflate(com.zaltenex.edu.R.layout.lc_photo_item_photo, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        view.setLayoutParams(params);

        ViewHolder viewHolder = new ViewHolder(view);
        // This one adapter instance is the click listener for every cell.
        viewHolder.imageView.setClickable(true);
        viewHolder.imageView.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, PhotoInfo photoInfo) {
        ViewHolder vh = (ViewHolder) holder;
        vh.selectButton.setSelected(photoInfo.isSelected());
        // Set on every bind, so a recycled view points at the position it currently shows.
        vh.imageView.setTag(com.zaltenex.edu.R.id.lc_photo_item_image, position);

        ImageLoader.ImageLoaderOption option = new ImageLoader.ImageLoaderOption();
        option.placeholderResId = com.zaltenex.edu.R.drawable.lc_thumbnail_place_holder;
        option.circle = true;
        option.scaleType = ImageLoader.BitmapOptions.centerCrop;
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), photoInfo.getPath(), vh.imageView, option);
    }

    /**
     * Holds the thumbnail and select-marker views, looked up once per inflated cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView selectButton;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(com.zaltenex.edu.R.id.lc_photo_item_image);
            selectButton = itemView.findViewById(com.zaltenex.edu.R.id.lc_photo_item_select_button);
        }
    }
}
