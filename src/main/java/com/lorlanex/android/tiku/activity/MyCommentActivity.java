/*
 * Shows the comment-pending fragment under a back bar titled my_comment, and the back arrow
 * finishes the screen.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.frg.CommentNotRemarkFragment;

/**
 * The user's comments, which the mine tab's comment row opens: the goods that wait for a comment.
 */
public class MyCommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.my_comment);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        // Only a fresh start adds the fragment. On recreation the fragment manager brings back the
        // one already in fl_my_comment, so adding again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_my_comment, CommentNotRemarkFragment.newInstance()).commit();
        }
    }
}
