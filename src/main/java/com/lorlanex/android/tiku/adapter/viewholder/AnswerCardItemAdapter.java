/*
 * Each cell is a plain TextView made in code, and a round background is drawn for it on every
 * bind. onBindViewHolder works out the number shown from the item or its position. stateColor maps
 * the item's isCorrect code to one of three colours.
 */
package com.lorlanex.android.tiku.adapter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.model.view.IAnswerCard;
import com.lorlanex.android.tiku.model.view.ReportQuestionItem;

import java.util.List;

/**
 * The cells of one answer card section: each question's number, coloured by how it was answered
 * (blue right, red wrong, grey not answered); a tap hands the question to the listener.
 */
public class AnswerCardItemAdapter extends RecyclerView.Adapter<AnswerCardItemAdapter.CellHolder> {

    public interface AnswerCardItemClickListener {
        void onItemClick(IAnswerCard answerItem);
    }

    private final List<? extends IAnswerCard> items;
    private AnswerCardItemClickListener itemClickListener;

    public AnswerCardItemAdapter(List<? extends IAnswerCard> items) {
        this.items = items;
    }

    public void setItemClickListener(AnswerCardItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        // This is 40 dp in pixels; at density 2.0 the cell is 80 px square.
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // Each side gets a fifth of the size as margin, which is 16 px at density 2.0, so
        // neighbouring cells sit 32 px apart.
        params.setMargins(size / 5, size / 5, size / 5, size / 5);
        cell.setLayoutParams(params);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        return new CellHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        IAnswerCard item = items.get(position);
        TextView cell = (TextView) holder.itemView;
        // A report item shows its childIndex plus one. Any other item shows its place in this list
        // plus one, so position 0 shows 1.
        int number = item instanceof ReportQuestionItem ? ((ReportQuestionItem) item).childIndex + 1 : position + 1;
        cell.setText(String.valueOf(number));
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(stateColor(item));
        cell.setBackground(background);
        // The listener is read at tap time, so setting it after binding still works. Without a
        // listener, a tap does nothing.
        cell.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    /** The report codes: 2 right, -1 and 3 not answered, any other answer wrong. */
    private static int stateColor(IAnswerCard item) {
        // Items that are not ReportQuestionItem get -1 and are drawn as not answered. For example,
        // isCorrect 2 gives blue, 3 gives grey, and 0 or 1 gives red.
        int state = item instanceof ReportQuestionItem ? ((ReportQuestionItem) item).isCorrect : -1;
        if (state == 2) {
            return Color.parseColor("#2A7DFB");
        } else if (state == -1 || state == 3) {
            return Color.parseColor("#C8CCD4");
        }
        return Color.parseColor("#F25A5A");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        CellHolder(TextView itemView) {
            super(itemView);
        }
    }
}
