/*
 * Lists the titles of the user's messages of one type in a ListView with an empty-state view; the
 * type comes from the "type" argument. onCreateView builds the adapter and starts load. load
 * fetches the first page on the IO scheduler and passes it to show on the main thread. show keeps
 * two parallel lists in step: messages holds the HQMessage objects and the adapter holds their
 * titles, so one row position indexes both. The request is cancelled in onDestroyView.
 */
package com.lorlanex.android.tiku.msgcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.server.msgcenter.HQMessage;
import com.velrono.data.server.msgcenter.MessageListRes;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A page of the message center: the titles of the user's messages of one type; a tap on one with
 * a body opens it.
 */
public class MessageListFragment extends Fragment {
    /**
     * Size of the one request: at most 20 messages from offset 0; no further pages are asked for.
     */
    private static final int ROWS = 20;

    /**
     * Parallel to the adapter's titles; the click listener finds a tapped row's message here by
     * its position.
     */
    private final List<HQMessage> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    private Subscription subscription;

    /**
     * Puts the type in the arguments so it survives the system recreating the fragment.
     */
    public static MessageListFragment newInstance(int type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_list, container, false);
        ListView listView = root.findViewById(R.id.message_list);
        emptyView = root.findViewById(R.id.message_empty);
        // Starts with an empty list of strings, which show fills.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            HQMessage message = messages.get(position);
            // A message without a body opens nothing; one with a body opens the detail screen with
            // its id.
            if (message.haveBody) {
                MessageDetailActivity.start(view.getContext(), message.id);
            }
        });
        // Runs after the adapter and empty view exist, since show uses both.
        load();
        return root;
    }

    private void load() {
        // Missing arguments fall back to type 0.
        int type = getArguments() == null ? 0 : getArguments().getInt("type");
        subscription = DataApiFactory.getInstance().getMsgCenterApi()
                .getMsgList(UserHelper.getUserId(), UserHelper.getAuthorization(), type, 0, ROWS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageListRes>() {
                    @Override
                    public void call(MessageListRes res) {
                        // A null response is handled like a failure: show(null) clears the list
                        // and shows the empty view.
                        show(res == null ? null : res.data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        show(null);
                    }
                });
    }

    /**
     * Replaces the contents rather than appending: both lists are cleared first, so a new result
     * never mixes with the old one. A null list leaves both empty.
     */
    void show(List<HQMessage> data) {
        messages.clear();
        adapter.clear();
        if (data != null) {
            for (HQMessage message : data) {
                messages.add(message);
                adapter.add(message.title);
            }
        }
        // Example: three messages hide the empty view, while none, or a failed load, shows it.
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a late response from calling show on views that no longer exist.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
