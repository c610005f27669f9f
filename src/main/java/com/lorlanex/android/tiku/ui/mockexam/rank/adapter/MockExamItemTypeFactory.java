package com.lorlanex.android.tiku.ui.mockexam.rank.adapter;

public class MockExamItemTypeFactory {
    // Layout resource ids used as item view types
    public static final int ITEM_TYPE_A = 2131493579;
    /**
     * The value is used as the view type, so it must not collide with other view types in the same
     * adapter.
     */
    public static final int ITEM_TYPE_B = 2131493577;
    public static final int ITEM_TYPE_C = 2131493578;
}
