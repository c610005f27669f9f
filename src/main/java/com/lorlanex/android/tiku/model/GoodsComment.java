/*
 * Plain serializable data: the goods id, its order id and its name.
 */
package com.lorlanex.android.tiku.model;

/**
 * A bought goods that waits for the user's comment: the goods and the order it came with.
 */
public class GoodsComment implements java.io.Serializable {

    public long goods_id;
    public long order_id;
    public String goods_name;
}
