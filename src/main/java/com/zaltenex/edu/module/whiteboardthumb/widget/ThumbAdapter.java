/*
 * Binds a list of FrameInfo records to fixed-size thumbnail rows and turns taps on them into
 * ThumbItemListener calls. The adapter keeps two parallel lists, frames and frameTags, whose
 * indexes must match, because clicks and state updates find a tag in frameTags and then read
 * frames at that index. Each bind writes the frame id as the tag of the background, checkbox and
 * delete views, and the shared onClick and onCheckedChanged handlers read that tag back to know
 * which frame was hit. Selection is kept in two forms: one highlighted tag, and a set of checked
 * tags that is shown only while multi-select is on.
 */
package com.zaltenex.edu.module.whiteboardthumb.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.whiteboard.FrameInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ViewHolder>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Every callback receives the frame id read from the tapped view's tag. A background tap
     * always fires onFrameClicked, and fires onRetryPrepare as well for a frame in state 3.
     */
    public interface ThumbItemListener {
        void onFrameDelete(String tag);
        void onFrameClicked(String tag);
        void onRetryPrepare(String tag);
    }

    /**
     * Finds the item views once per inflated row. The root click listener only logs and reports to
     * analytics. The clickable child views get the adapter as their listener in
     * onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View background;
        public final ImageView thumb;
        public final CheckBox selectBox;
        public final ImageView deleteButton;
        public final TextView pageNumber;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Log.d("ThumbAdapter", "Element " + getAdapterPosition() + " clicked.");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            background = view.findViewById(R.id.lc_wbc_thumb_bg);
            thumb = (ImageView) view.findViewById(R.id.lc_wbc_thumb);
            selectBox = (CheckBox) view.findViewById(R.id.lc_wbc_select_thumb);
            deleteButton = (ImageView) view.findViewById(R.id.lc_wbc_thumb_del);
            pageNumber = (TextView) view.findViewById(R.id.lc_wbc_thumb_page_number);
        }
    }

    /**
     * Row size in pixels, applied to the layout params of every inflated row.
     */
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Parallel to frameTags: the entry at index i belongs to the tag at index i. Both lists start
     * empty, so getItemCount and tag lookups work before setFrames is called.
     */
    private List<FrameInfo> frames = new ArrayList<>();
    private List<String> frameTags = new ArrayList<>();

    /**
     * Starts empty, so no row is highlighted until a tag is set.
     */
    private String selectedTag = "";

    private boolean multiSelectEnable = false;
    /**
     * Used as a set: each checked tag maps to itself.
     */
    private Map<String, String> selectedTags = new HashMap<>();

    private ThumbItemListener thumbItemListener;

    public ThumbAdapter(int thumbWidth, int thumbHeight) {
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
    }

    /**
     * Replaces both lists without notifying, so the caller must trigger a rebind, as
     * ThumbHListView does with notifyDataSetChanged. The two lists must have the same length and
     * the same order.
     */
    public void setFrames(List<FrameInfo> frames, List<String> frameTags) {
        this.frames = frames;
        this.frameTags = frameTags;
    }

    public boolean isMultiSelectEnable() {
        return multiSelectEnable;
    }

    /**
     * Returns a new list, so changing it does not change the selection. Its order follows HashMap
     * iteration, not display order.
     */
    public List<String> getSelectedFrames() {
        List<String> selectedTagList = new ArrayList<>();
        for (String tag : selectedTags.keySet()) {
            selectedTagList.add(tag);
        }
        return selectedTagList;
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag was set on the checkbox in onBindViewHolder before setChecked. When setChecked
        // fires this callback during a bind, it rewrites the entry for the frame being bound with
        // the value it already had.
        String tag = (String) buttonView.getTag();
        if (isChecked) {
            selectedTags.put(tag, tag);
        } else {
            selectedTags.remove(tag);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The background and delete views share this handler and are told apart by view id. Their
        // tag carries the frame id.
        if (id == R.id.lc_wbc_thumb_bg) {
            String tag = (String) v.getTag();
            if (thumbItemListener != null) {
                thumbItemListener.onFrameClicked(tag);
                // Only a frame found in the list is offered a retry here.
                int index = frameTags.indexOf(tag);
                if (index >= 0) {
                    FrameInfo frameInfo = frames.get(index);
                    // state 3: preparing the frame failed
                    if (frameInfo != null && frameInfo.state == 3) {
                        thumbItemListener.onRetryPrepare(tag);
                    }
                }
            }
        } else if (id == R.id.lc_wbc_thumb_del) {
            String tag = (String) v.getTag();
            if (thumbItemListener != null) {
                thumbItemListener.onFrameDelete(tag);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView create the layout
        // params, which are then cast and resized.
        View elementView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_wbc_thumb_item, parent, false);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) elementView.getLayoutParams();
        layoutParams.width = thumbWidth;
        layoutParams.height = thumbHeight;
        // Margins are in pixels, not dp: left 5, top 15, right 5, bottom 5.
        layoutParams.setMargins(5, 15, 5, 5);

        ViewHolder holder = new ViewHolder(elementView);
        // Listeners are set once per holder. Which frame an event refers to comes from the tags
        // that are rewritten on each bind.
        holder.background.setOnClickListener(this);
        holder.selectBox.setOnCheckedChangeListener(this);
        holder.deleteButton.setOnClickListener(this);

        return holder;
    }

    public List<String> getFrameTags() {
        return frameTags;
    }

    /**
     * Only notifies when the state actually changes. A path change with the same state is ignored.
     * As in onClick, a tag not found in the list is ignored.
     */
    public void updateFrameState(String tag, String path, int state) {
        int index = frameTags.indexOf(tag);
        if (index >= 0) {
            FrameInfo frameInfo = frames.get(index);
            if (frameInfo != null && frameInfo.state != state) {
                frameInfo.state = state;
                frameInfo.thumbImagePath = path;
                notifyItemChanged(index);
            }
        }
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    public void setMultiSelectEnable(boolean multiSelectEnable) {
        // A call with the current value returns early, so checked frames survive it. A real switch
        // clears them and rebinds every row so the checkboxes show or hide.
        if (this.multiSelectEnable == multiSelectEnable) {
            return;
        }

        this.multiSelectEnable = multiSelectEnable;

        // Clear selected items
        selectedTags.clear();
        notifyDataSetChanged();
    }

    public void setItemListener(ThumbItemListener listener) {
        thumbItemListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Log.d("ThumbAdapter", "Element " + position + " set.");
        FrameInfo frame = frames.get(position);

        // Update the thumb image by frame type and prepare state
        int frameType = frame.type;
        // Types 2 and 3 have prepared thumbnails whose image depends on state. State below 2 shows
        // the loading image, 2 loads the file at thumbImagePath, 3 shows the retry image, and a
        // state above 3 sets no image here.
        if (frameType == 3 || frameType == 2) {
            int frameState = frame.state;
            if (frameState == 2) {
                try {
                    // A null thumbImagePath makes the File constructor throw NullPointerException,
                    // and the catch then shows the failure image.
                    File thumbBitmapFile = new File(frame.thumbImagePath);
                    if (thumbBitmapFile.exists()) {
                        Bitmap image = BitmapFactory.decodeFile(frame.thumbImagePath);
                        viewHolder.thumb.setImageBitmap(image);
                    } else {
                        Log.v("ThumbAdapter", "load bitmap not exists!");
                    }
                } catch (Exception e) {
                    viewHolder.thumb.setImageResource(R.drawable.lc_loading_fail);
                    Log.v("ThumbAdapter", "load bitmap fail " + frame.thumbImagePath);
                }
            } else if (frameState < 2){
                viewHolder.thumb.setImageResource(R.drawable.lc_loading);
            } else if (frameState == 3) {
                viewHolder.thumb.setImageResource(R.drawable.lc_loading_retry);
            }
        } else if (frameType == 4 || frameType == 5) {
            // Types 4 and 5 show a fixed audio icon. Every other type gets a plain white color
            // resource.
            viewHolder.thumb.setImageResource(R.drawable.lc_content_type_audio_play);
        } else {
            viewHolder.thumb.setImageResource(R.color.lc_white);
        }

        viewHolder.thumb.setTag(frame.frameId);
        viewHolder.background.setTag(frame.frameId);
        // Equivalent to equality by compareTo; frame.frameId must be non-null.
        viewHolder.background.setSelected(!(frame.frameId.compareTo(selectedTag) != 0));

        viewHolder.selectBox.setTag(frame.frameId);
        // With multi-select off, the box is hidden but keeps its space (INVISIBLE), and its
        // checked state is left as it was.
        if (multiSelectEnable) {
            viewHolder.selectBox.setVisibility(View.VISIBLE);
            viewHolder.selectBox.setChecked(selectedTags.containsKey(frame.frameId));
        } else {
            viewHolder.selectBox.setVisibility(View.INVISIBLE);
        }

        viewHolder.deleteButton.setTag(frame.frameId);
        // GONE removes the delete button from the layout for frames whose isMyFrame is false.
        viewHolder.deleteButton.setVisibility(frame.isMyFrame ? View.VISIBLE : View.GONE);

        // Blank frames show a fixed label instead of a page number. The empty-string concatenation
        // turns the number into text.
        if (frame.isBlankFrame) {
            viewHolder.pageNumber.setText("白板");
        } else {
            viewHolder.pageNumber.setText("" + frame.pageNumber);
        }
    }
}
