/*
 * Sets top and left offsets for RecyclerView items, treating every 15 adapter positions as one
 * row. Items in the first row get one top gap and all later rows another. Items that start a row
 * get one left gap and the rest another. Right and bottom offsets are never set.
 */
package com.zaltenex.edu.module.textinput.expression.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int firstRowTop = 0;
    private int otherRowTop = 0;
    private int firstColumnLeft = 0;
    private int otherColumnLeft = 0;

    /**
     * With one value, every row shares the same top gap, and both left gaps stay 0.
     */
    public SpaceItemDecoration(int topSpace) {
        this.firstRowTop = topSpace;
        this.otherRowTop = topSpace;
    }

    public SpaceItemDecoration(int topSpace, int otherSpace) {
        this.firstRowTop = topSpace;
        this.otherRowTop = otherSpace;
    }

    public SpaceItemDecoration(int topSpace, int otherSpace, int leftSpace, int otherLeftSpace) {
        this.firstRowTop = topSpace;
        this.otherRowTop = otherSpace;
        this.firstColumnLeft = leftSpace;
        this.otherColumnLeft = otherLeftSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        //每一行第一个和其余的上下左右距离不一样
        if(parent.getChildAdapterPosition(view) < 15) {
            // Positions 0 to 14 make up the first row, so position 20, for example, gets
            // otherRowTop.
            outRect.top = firstRowTop;
        }else {
            outRect.top = otherRowTop;
        }

        // A position divisible by 15 starts a row, such as 0, 15 or 30. Position 16 gets
        // otherColumnLeft.
        if(parent.getChildAdapterPosition(view) % 15 == 0) {
            outRect.left = firstColumnLeft;
        } else {
            outRect.left = otherColumnLeft;
        }
    }
}
