/*
 * Shows a feedback form. The trimmed message is refused with a toast when it is empty. Otherwise
 * it is posted as a form with the user's nickname and uid, and the result is reported in a toast;
 * only a successful response closes the screen.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.request.PostUploadCrashRequest;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * The feedback form that ActUtils.toFeedBackAct opens: the written message, with the user's name
 * and id, is posted to the feedback server (PostUploadCrashRequest).
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_feedback_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());

        EditText message = findViewById(R.id.et_content);
        // The message is read when the button is tapped, so each tap sends whatever the field
        // holds then. Surrounding spaces are trimmed, so a message of only spaces counts as empty.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String text = message.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort(this, R.string.redirect_feedback_empty);
                return;
            }
            // String.valueOf turns the nickname and user id into the text values the form needs.
            FormBody body = new FormBody.Builder()
                    .add("message", text)
                    .add("nickname", String.valueOf(UserHelper.getNickname()))
                    .add("uid", String.valueOf(UserHelper.getUserId()))
                    .build();
            // The request is built for the current environment tag. Both failure and response go
            // through runOnUiThread, so toasts and finish always run on the main thread.
            HttpUtils.enqueue2(new PostUploadCrashRequest(body).buildRequest(getEnvironmentTag()), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(() -> ToastUtils.showShort(FeedBackActivity.this, R.string.redirect_feedback_failed));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Success is read before close, and close frees the response without reading
                    // its body. Any status outside the 2xx range counts as a failure and keeps the
                    // screen open.
                    boolean sent = response.isSuccessful();
                    response.close();
                    runOnUiThread(() -> {
                        ToastUtils.showShort(FeedBackActivity.this,
                                sent ? R.string.redirect_feedback_sent : R.string.redirect_feedback_failed);
                        if (sent) {
                            finish();
                        }
                    });
                }
            });
        });
    }
}
