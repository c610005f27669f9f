/*
 * Shows the announcement list: a back bar titled for announcements, above a container into which
 * the message center's list fragment for message type 1 is added once.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.msgcenter.MessageListFragment;

/**
 * The announcements that ActUtils.toAnnounceAct opens: the user's messages of type 1 (the type the
 * home shows as an announcement), listed by the message center's page; one with a body opens on a
 * tap.
 */
public class AnnounceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_announce_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        // On a restore the fragment manager brings the list back by itself, so adding it again
        // here would stack a second list in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.announce_list, MessageListFragment.newInstance(1))
                    .commit();
        }
    }
}
