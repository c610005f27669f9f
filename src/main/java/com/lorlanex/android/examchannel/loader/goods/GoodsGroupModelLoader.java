/*
 * Pairs a Glide model loader with a pass-through decoder. The fetcher turns a "goods:ID" string
 * into one blocking server call and returns the first group. The decoder wraps that object in a
 * resource unchanged. Glide calls loadData on a background thread, which is why the call can
 * block.
 */
package com.lorlanex.android.examchannel.loader.goods;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.SimpleResource;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.response.GoodsGroupRes;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.data.ApiFactory;

import java.io.IOException;

/**
 * Glide's loader of a goods group by its model "goods:ID": the group's card data from the server
 * (the batch goods card request), handed on as it is.
 */
public class GoodsGroupModelLoader implements ModelLoader<String, GoodsGroupListBean> {

    private static final String PREFIX = "goods:";

    @Override
    public DataFetcher<GoodsGroupListBean> getResourceFetcher(final String model, int width, int height) {
        return new DataFetcher<GoodsGroupListBean>() {
            @Override
            public GoodsGroupListBean loadData(Priority priority) throws Exception {
                // The prefix is optional: "goods:42" and "42" both request group 42.
                String groupId = model.startsWith(PREFIX) ? model.substring(PREFIX.length()) : model;
                GoodsGroupRes res = ApiFactory.getInstance().getRetrofitKjApi()
                        .getBatchGetGoodsGroupCard(groupId, Constants.GOODS_PLATFORM_TYPE).toBlocking().first();
                // A null, failed or empty response becomes an IOException naming the id, so the
                // target gets a failure instead of a null group.
                if (res == null || !res.isSuccessful() || res.data == null || res.data.isEmpty()) {
                    throw new IOException("no goods group " + groupId);
                }
                // Only the first group is used, even if the batch call returns more.
                return res.data.get(0);
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                // The model string is the cache key, so "goods:42" and "42" are cached apart
                // although they fetch the same group.
                return model;
            }

            @Override
            public void cancel() {
            }
        };
    }

    /** The loaded group is the resource itself. */
    public static class GoodsGroupDecoder implements ResourceDecoder<GoodsGroupListBean, GoodsGroupListBean> {
        @Override
        public Resource<GoodsGroupListBean> decode(GoodsGroupListBean source, int width, int height) {
            return new SimpleResource<>(source);
        }

        @Override
        public String getId() {
            // A fixed id fits, because decoding ignores width and height and every result is
            // treated the same.
            return "GoodsGroupDecoder";
        }
    }
}
