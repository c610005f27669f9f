/*
 * Live row that reports row type 3, sharing the base live model's fields.
 */
package com.zaltenex.newclass.mall.examchannel.model;

/**
 * The live lesson on air now that the page plays in its list as a muted video.
 */
public class ExamChannelLiveVideoModel extends ExamChannelLiveModel {

    @Override
    public int type() {
        return 3;
    }
}
