/*
 * Binds one goods-detail evaluation to its row and checks what the row shows. The model names its
 * own layout through type(), and that layout is inflated on its own. GoodsCommentHolder.bindItem
 * then fills in the user name, the content, one star view per star and the teacher's reply with
 * its prefix.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrono.data.server.goodsdetail.entity.EvaluateBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCommentModel;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsCommentHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsCommentHolderTest {

    @Test
    public void evaluationRowShowsTheUserTheStarsAndTheTeachersReply() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EvaluateBean evaluate = new EvaluateBean();
        evaluate.userName = "李四";
        evaluate.star = 4;
        evaluate.content = "讲得很清楚";
        evaluate.replyContent = "谢谢支持";
        GoodsCommentModel model = new GoodsCommentModel();
        model.evaluate = evaluate;

        // Inflated with a null root, so the row has no parent; the holder is built straight on it,
        // with no RecyclerView involved.
        View row = LayoutInflater.from(activity).inflate(model.type(), null);
        assertEquals(GoodsDetailItemTypeFactory.commentLayout, model.type());
        new GoodsCommentHolder(row).bindItem(activity, model);

        assertEquals("李四", ((TextView) row.findViewById(R.id.item_course_evaluate_user_name_view)).getText().toString());
        assertEquals("讲得很清楚", ((TextView) row.findViewById(R.id.item_course_evaluate_content_view)).getText().toString());
        // star 4 gives 4 children in the stars layout: the number of star views follows the
        // rating.
        assertEquals(4, ((LinearLayout) row.findViewById(R.id.item_course_evaluate_stars_view)).getChildCount());
        // The reply is shown after the 老师回复： prefix rather than on its own.
        assertEquals("老师回复：谢谢支持", ((TextView) row.findViewById(R.id.item_course_evaluate_reply_view)).getText().toString());
    }
}
