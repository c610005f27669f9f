/*
 * Binds EmojiIcon items into emoji text cells and turns taps into EmojiClickEvent posts on the
 * default EventBus. Each cell's text passes through EmojiIconHandler.processWithEmojiCompat. A
 * single shared click listener finds the tapped item through the position stored as the cell's tag
 * during binding.
 */
package com.zaltenex.edu.module.textinput.expression.emoji;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.module.textinput.expression.message.EmojiClickEvent;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class EmotionGridViewAdapter extends BaseAdapter<EmojiIcon> {

    private int textSize;

    public EmotionGridViewAdapter() {
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.lc_p_input_item_emotion, parent, false);
        return new EmotionItemVh(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, EmojiIcon item) {
        if (holder instanceof EmotionItemVh) {
            EmotionItemVh itemVh = (EmotionItemVh) holder;
            // A size of 0 or less leaves the text view at whatever size it already has, from the
            // layout or from an earlier bind.
            if (textSize > 0) {
                itemVh.emojiTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            itemVh.emojiTextView.setText(EmojiIconHandler.processWithEmojiCompat(getItem(position).getText()));
            itemVh.emojiTextView.setOnClickListener(itemClickListener);
            // The tag is the only link from the shared listener back to the item; onClick casts it
            // back to int.
            itemVh.emojiTextView.setTag(position);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            EmojiIcon emojiIcon = getItem(position);
            EmojiClickEvent emojiClickEvent = new EmojiClickEvent();
            emojiClickEvent.setEmojiIcon(emojiIcon);
            EventBus.getDefault().post(emojiClickEvent);
            // Analytics click tracking runs after the event has been posted.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private static class EmotionItemVh extends RecyclerView.ViewHolder {
        private EmojiTextView emojiTextView;

        public EmotionItemVh(View itemView) {
            super(itemView);
            // The inflated layout must hold an EmojiTextView with this id, or the cast fails.
            emojiTextView = (EmojiTextView) itemView.findViewById(R.id.lc_p_input_emoji_icon);
        }
    }
}
