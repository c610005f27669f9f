/*
 * Binds a list of whiteboard frames to fixed-size thumbnail cells. Each cell shows a cached image
 * or a placeholder, a page label, an optional delete button and, in multi-select mode, a checkbox.
 * Every view in a cell is tagged with its frame id at bind time, so the adapter can serve as the
 * one click and check listener for all cells and read the frame back from the view. Single
 * selection is kept as one frame id and drawn as the container's selected state, while
 * multi-selection is kept in a map of checked ids. Taps go on to a ThumbItemListener, and checkbox
 * changes only update the map.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.widget;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.liveclass.R;
import com.zaltenex.whiteboard.FrameInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView Adapter 负责显示缩略图
 */
public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ViewHolder>
implements View.OnClickListener, CheckBox.OnCheckedChangeListener {
    private ThumbGenerator generator;
    private int itemWidth;
    private int itemHeight;
    /**
     * frameInfos and frameIds arrive together through setFrames and are read by the same index:
     * binding uses frameInfos, and position lookups in ThumbHListView use frameIds.
     */
    private List<FrameInfo> frameInfos = new ArrayList<>();
    private List<String> frameIds = new ArrayList<>();
    private String selectedFrame = "";
    private boolean multiSelect = false;
    /**
     * Used as a set of checked frame ids, with each key mapped to itself.
     */
    private Map<String, String> selectedFrames = new HashMap<>();
    private ThumbItemListener listener;

    public ThumbAdapter(ThumbGenerator generator, int itemWidth, int itemHeight) {
        this.generator = generator;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * Stores both lists as given without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setFrames(List<FrameInfo> frameInfos, List<String> ids) {
        this.frameInfos = frameInfos;
        this.frameIds = ids;
    }

    public List<String> getFrameIds() {
        return frameIds;
    }

    public void setSelectedFrame(String frameId) {
        selectedFrame = frameId;
    }

    public String getSelectedFrame() {
        return selectedFrame;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Only a real mode change clears the checked ids and rebinds every cell so the checkboxes show
     * or hide. Calling it again with the same value keeps the current selection.
     */
    public void setMultiSelect(boolean multi) {
        if (multiSelect == multi) return;
        multiSelect = multi;
        selectedFrames.clear();
        notifyDataSetChanged();
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Returns a new list of the checked ids, so the caller may change it freely. Its order follows
     * HashMap iteration, not list position.
     */
    public List<String> getSelectedFrames() {
        List<String> res = new ArrayList<>();
        for(String s:selectedFrames.keySet()) {
            res.add(s);
        }
        return res;
    }

    public void setListener(ThumbItemListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both clickable views carry the frame id as their tag, set in onBindViewHolder, and the
        // view id tells a cell tap from a delete tap.
        int viewId = v.getId();
        if (viewId == R.id.lc_wbc_thumb_bg) {
            String frameId = (String)v.getTag();
            if (listener != null) listener.onFrameClick(frameId);
        } else if (viewId == R.id.lc_wbc_thumb_del) {
            String frameIdToDelete = (String)v.getTag();
            if (listener != null) listener.onFrameDelete(frameIdToDelete);
        }
        // The click is reported to the analytics tracking helper whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This also runs when onBindViewHolder calls setChecked on a recycled checkbox whose state
        // differs, so the map is updated for the frame now bound.
        String frameId = (String)buttonView.getTag();
        if (isChecked) {
            selectedFrames.put(frameId, frameId);
        } else {
            selectedFrames.remove(frameId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_wbc_thumb_item, parent, false);
        // Inflating with the parent and attachToRoot false gives the view RecyclerView layout
        // params, which makes this cast work. Width and height are then forced to the fixed thumb
        // size, and the margins are raw pixels.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)convertView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        params.setMargins(5, 15, 5, 5);
        ViewHolder viewHolder = new ViewHolder(convertView);
        // Listeners are attached once per holder, and cells are told apart by the tags set on each
        // bind.
        viewHolder.container.setOnClickListener(this);
        viewHolder.selectCheckBox.setOnCheckedChangeListener(this);
        viewHolder.deleteButton.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d("ThumbAdapter", "Element " + position + " set.");
        FrameInfo frameInfo = frameInfos.get(position);

        // 从缓存获取缩略图
        Bitmap bmp = generator.getThumb(frameInfo.frameId);
        // getThumb decodes the cached file on every bind. A null result (no file yet, or one that
        // can't be decoded) shows the placeholder until onThumbReady in ThumbHListView puts in the
        // image.
        if (bmp != null) {
            holder.thumbImage.setImageBitmap(bmp);
        } else {
            holder.thumbImage.setImageResource(R.drawable.lc_thumbnail_place_holder);
        }
        // This tag lets ThumbHListView.onThumbReady check that a recycled holder still shows the
        // frame a late thumbnail belongs to.
        holder.thumbImage.setTag(frameInfo.frameId);
        holder.container.setTag(frameInfo.frameId);
        // The highlight is worked out again on each bind, so cells that scroll back into view
        // match selectedFrame even though setSelect only touches visible holders.
        holder.container.setSelected(frameInfo.frameId.compareTo(selectedFrame) == 0);
        // The tag must be set before setChecked below, because setChecked fires onCheckedChanged,
        // which reads the tag to choose the id to add or remove.
        holder.selectCheckBox.setTag(frameInfo.frameId);
        if (multiSelect) {
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setChecked(selectedFrames.containsKey(frameInfo.frameId));
        } else {
            // INVISIBLE keeps the checkbox's space, so the cell layout does not shift when
            // multi-select is toggled.
            holder.selectCheckBox.setVisibility(View.INVISIBLE);
        }
        holder.deleteButton.setTag(frameInfo.frameId);
        // Delete is offered only for frames flagged isMyFrame, and GONE removes its space.
        holder.deleteButton.setVisibility(frameInfo.isMyFrame ? View.VISIBLE:View.GONE);
        // Blank frames show a fixed text label. Other frames show pageNumber as text, so 3 becomes
        // "3".
        if (frameInfo.isBlankFrame) {
            holder.pageNumber.setText("白板");
        } else {
            holder.pageNumber.setText(frameInfo.pageNumber + "");
        }
    }

    @Override
    public int getItemCount() {
        return frameInfos.size();
    }

    /**
     * Holds one cell's views, each looked up once by id. The extra itemView listener only logs the
     * position and reports the click for tracking.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final ImageView thumbImage;
        public final CheckBox selectCheckBox;
        public final ImageView deleteButton;
        public final TextView pageNumber;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Log.d("ThumbAdapter", "Element " + getAdapterPosition() + " clicked.");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            container = itemView.findViewById(R.id.lc_wbc_thumb_bg);
            thumbImage = itemView.findViewById(R.id.lc_wbc_thumb);
            selectCheckBox = itemView.findViewById(R.id.lc_wbc_select_thumb);
            deleteButton = itemView.findViewById(R.id.lc_wbc_thumb_del);
            pageNumber = itemView.findViewById(R.id.lc_wbc_thumb_page_number);
        }
    }

    /**
     * Gets the frame id of a tapped cell or of its delete button.
     */
    public interface ThumbItemListener {
        void onFrameClick(String frameId);
        void onFrameDelete(String frameId);
    }
}
