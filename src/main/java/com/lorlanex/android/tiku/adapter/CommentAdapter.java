/*
 * A recycler adapter over its own list of goods awaiting a comment. setData and appendData fill
 * the list and removeItem trims it. Each row carries its position as the view tag, so one listener
 * serves every row and tells them apart by the tag, with getItem turning that back into the goods.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.GoodsComment;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods that wait for the user's comment, a row each: the goods' name and a button to comment.
 * A tap hands the row's position, as the view's tag, to the item click listener.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Owned here and copied into, so later changes to a passed list do not reach the adapter.
     */
    private final List<GoodsComment> comments = new ArrayList<>();
    private View.OnClickListener onItemClickListener;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<GoodsComment> data) {
        // A null list leaves the adapter empty, since appendData skips null.
        comments.clear();
        appendData(data);
    }

    public void appendData(List<GoodsComment> data) {
        if (data != null) {
            comments.addAll(data);
        }
    }

    public void clearData() {
        comments.clear();
    }

    public void removeItem(GoodsComment comment) {
        // Removes the first item equal by GoodsComment's equals; an absent item changes nothing.
        // None of these list methods notify the view.
        comments.remove(comment);
    }

    public GoodsComment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves as the
        // holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_goods_comment_name)).setText(comments.get(position).goods_name);
        // The position is stored boxed, as an Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onItemClickListener);
    }
}
