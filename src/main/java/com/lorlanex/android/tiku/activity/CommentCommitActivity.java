/*
 * Shows the goods name from the serialized comment extra and checks that at least one star and a
 * non-blank text are given. It then submits them with the goods id, order id and the user's
 * passport. On success it posts two event-bus messages and closes; on failure it only shows a
 * toast, so the user can edit and try again. The loading indicator goes up before the request and
 * comes down on both outcomes.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.GoodsComment;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import de.greenrobot.event.EventBus;

/**
 * The comment on a bought goods (the "comment" extra): stars and a text, sent with the goods' order;
 * once it is taken, the list of goods that wait for a comment hears of it (ON_COMMIT_GOODS_COMMENT)
 * and the mine tab counts one goods comment less (ON_READ_GOODS_COMMENT).
 */
public class CommentCommitActivity extends BaseActivity {

    private static final String EXTRA_COMMENT = "comment";

    /**
     * GoodsComment travels as a Serializable, since onCreate reads it back with
     * getSerializableExtra.
     */
    public static void start(Activity activity, GoodsComment comment) {
        Intent intent = new Intent(activity, CommentCommitActivity.class);
        intent.putExtra(EXTRA_COMMENT, comment);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_commit);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.tikuapp_goods_comment_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        // The comment is read once and captured by the click lambda, which hands it to commit.
        final GoodsComment comment = (GoodsComment) getIntent().getSerializableExtra(EXTRA_COMMENT);
        ((TextView) findViewById(R.id.tv_goods_comment_name)).setText(comment.goods_name);
        final RatingBar stars = findViewById(R.id.rb_goods_comment_star);
        final EditText content = findViewById(R.id.et_goods_comment_content);
        findViewById(R.id.tv_goods_comment_commit).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            // A rating under 1 or a text that is blank after trimming stops the submit with a
            // toast. For example, 0.5 stars fails, and a text of only spaces fails.
            if (stars.getRating() < 1 || text.isEmpty()) {
                ToastUtils.showShort(this, getString(R.string.tikuapp_goods_comment_incomplete));
                return;
            }
            // The float rating is cast to int, so a half star is dropped: 3.5 becomes 3.
            commit(comment, (int) stars.getRating(), text);
        });
    }

    private void commit(GoodsComment comment, int star, String text) {
        showLoading();
        CommonDataLoader.getInstance().submitGoodsComment(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                hideLoading();
                // finish is reached only on success, after both messages are posted, so listeners
                // learn of the comment even though this screen closes.
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_COMMIT_GOODS_COMMENT));
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_READ_GOODS_COMMENT));
                finish();
            }

            @Override
            public void onDataFail(DataFailType failType) {
                hideLoading();
                // The screen stays open with the entered text and stars, so the user can send
                // again.
                ToastUtils.showShort(CommentCommitActivity.this, getString(R.string.tikuapp_goods_comment_failed));
            }
        }, comment.goods_id, comment.order_id, star, text, UserHelper.getUserPassport(this));
    }
}
