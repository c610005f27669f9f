/*
 * Loads one message's body from the message-center API and shows it, and also tells the server the
 * message has been read. onCreate reads the id from the Intent and fetches the body on the IO
 * scheduler. It hands the first returned message to show on the main thread. The read-mark call
 * runs alongside and its outcome is ignored. Only the body subscription is kept, so onDestroy can
 * cancel it before a late answer touches the views.
 */
package com.lorlanex.android.tiku.msgcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.databinding.ActivityMessageDetailBinding;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.server.msgcenter.HQMessage;
import com.velrono.data.server.msgcenter.MessageListRes;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A message (its id in "msg_id"), as the home's pop message and the message center open it: its
 * title and its body, which the server sends as HTML; the message is marked read.
 */
public class MessageDetailActivity extends BaseActivity {

    private ActivityMessageDetailBinding binding;
    /**
     * Holds the body request only; the read-mark request is not stored and so is not cancelled in
     * onDestroy.
     */
    private Subscription subscription;

    public static void start(Context context, String msgId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("msg_id", msgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMessageDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The id travels as a string: it is parsed to a long for the body request and passed as is
        // to the read-mark call.
        String msgId = getIntent().getStringExtra("msg_id");
        long uid = UserHelper.getUserId();
        String token = UserHelper.getAuthorization();
        subscription = DataApiFactory.getInstance().getMsgCenterApi()
                .getMsgBody(Long.parseLong(msgId), uid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageListRes>() {
                    @Override
                    public void call(MessageListRes res) {
                        // The body request returns a list, and only its first entry is shown. A
                        // null or empty result leaves the screen as inflated.
                        if (res != null && res.data != null && !res.data.isEmpty()) {
                            show(res.data.get(0));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                    }
                });
        // Its result and any error are ignored, so it changes nothing on screen.
        DataApiFactory.getInstance().getMsgCenterApi().updateUserMsgRead(uid, token, msgId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object res) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                    }
                });
    }

    /**
     * Puts the title on both the title bar and the title text, then renders the body as HTML.
     */
    void show(HQMessage message) {
        binding.titleBar.setTitle(message.title);
        binding.tvTitle.setText(message.title);
        // With no base URL or history URL, the body is loaded as a standalone HTML string. A null
        // body is passed as an empty string, giving an empty page.
        binding.webView.loadDataWithBaseURL(null, message.body == null ? "" : message.body,
                "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a response that arrives later from calling show after the views are
        // gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
