/*
 * Parses a video article with Gson, writes it to a Parcel and reads it back through CREATOR. It
 * checks that the three video URLs, the cover for a scene, and the goods' id and nested end time
 * all survive the trip.
 */
package com.velrono.data.server.discover.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleInfoTest {

    @Test
    public void videoArticleKeepsItsVideoAndGoodsThroughAParcel() {
        ArticleInfo article = new Gson().fromJson("{\"id\":7,\"long_text\":2,\"hdurl\":\"hd.mp4\","
                + "\"mdurl\":\"md.mp4\",\"sdurl\":\"sd.mp4\",\"video_scene_list\":[{\"pic\":\"c.png\",\"scene\":1}],"
                + "\"goods_list\":[{\"id\":5,\"activity\":{\"info\":{\"endTime\":99}}}]}", ArticleInfo.class);

        Parcel parcel = Parcel.obtain();
        article.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0);
        ArticleInfo copy = ArticleInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("hd.mp4", copy.getHdUrl());
        assertEquals("md.mp4", copy.getMdUrl());
        assertEquals("sd.mp4", copy.getSdUrl());
        // The cover comes from the video_scene_list entry; the test expects SCENE_DISCOVER to
        // select that entry's pic.
        assertEquals("c.png", copy.getCoverImageByScene(VideoScene.SCENE_DISCOVER));
        assertEquals(5, copy.goodsList.get(0).getId());
        assertEquals(99, copy.goodsList.get(0).getActivityEndTime());
    }
}
