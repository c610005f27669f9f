/*
 * Loads a knowledge point by the kId extra in two steps. The details call fills the header title
 * and the HTML content, and only after it succeeds are the videos requested. The videos list and
 * the videoNames adapter are filled side by side, so a tapped row's position picks the matching
 * video. A failed details load shows a message in the content area and loads no videos, while a
 * failed video load leaves the list empty.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.QrKnowledge;
import com.lorlanex.android.tiku.model.QrKnowledgeVideo;
import com.lorlanex.android.tiku.utils.ActUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The review of a scanned knowledge point, the one of the "kId" extra
 * (ActUtils.toQRSolutionKnowledgeAct): its name and content from the knowledge details api, then
 * its videos (loadQrKnowledgeVideos), each of which plays in the lesson player on a tap.
 */
public class QRSolutionKnowledgeActivity extends BaseActivity {

    private ViewBackBarBinding header;
    private TextView content;
    /**
     * Kept in the same order as the videoNames rows, so one position indexes both.
     */
    private final List<QrKnowledgeVideo> videos = new ArrayList<>();
    private ArrayAdapter<String> videoNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_solution_knowledge);
        header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_solution_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        content = findViewById(R.id.tv_content);
        ListView videoList = findViewById(R.id.lv_videos);
        videoNames = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        videoList.setAdapter(videoNames);
        videoList.setOnItemClickListener((parent, view, position, id) -> {
            QrKnowledgeVideo video = videos.get(position);
            // A video with trans_datas plays the URL built from its filtered M3U8 entry; without
            // them, it plays the plain url field.
            String url = video.trans_datas == null ? video.url : video.filterM3U8().buildUrl();
            ActUtils.toVideoPlayerAct(this, false, null, video.name, 0, url);
        });

        // kId is sent as text, so a missing extra becomes "0".
        final String kId = String.valueOf(getIntent().getLongExtra("kId", 0));
        showLoading();
        QuestionDataLoader.getInstance().loadQrKnowledgeById(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                dismissLoading();
                QrKnowledge knowledge = (QrKnowledge) data;
                // An empty name keeps the default redirect_solution_title header.
                if (!TextUtils.isEmpty(knowledge.name)) {
                    header.tvMiddleTitle.setText(knowledge.name);
                }
                // A null content clears the text; otherwise the HTML is rendered with
                // Html.fromHtml.
                content.setText(knowledge.content == null ? "" : Html.fromHtml(knowledge.content));
                loadVideos(kId);
            }

            @Override
            public void onDataFail(DataFailType type) {
                dismissLoading();
                // DATA_EMPTY shows no_content and any other failure shows common_unknown_error;
                // neither requests the videos.
                content.setText(type == DataFailType.DATA_EMPTY ? R.string.no_content : R.string.common_unknown_error);
            }
        }, kId);
    }

    private void loadVideos(String kId) {
        QuestionDataLoader.getInstance().loadQrKnowledgeVideos(this, this, new IBaseLoadHandler() {
            @Override
            @SuppressWarnings("unchecked")
            public void onDataBack(Object data) {
                // Each video goes into both lists in the same step. ArrayAdapter.add notifies the
                // list view, so the rows appear as they are added.
                for (QrKnowledgeVideo video : (List<QrKnowledgeVideo>) data) {
                    videos.add(video);
                    videoNames.add(video.name);
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
            }
        }, kId);
    }
}
