/*
 * The response that carries a list of NewestCommentBean entries as data.
 */
package com.lorlanex.android.tiku.data.favorite;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class NewestCommentListRes extends BaseRes {
    public List<NewestCommentBean> data;
}
