/*
 * Live row that reports row type 4, sharing the base live model's fields.
 */
package com.zaltenex.newclass.mall.examchannel.model;

/**
 * A live lesson on air now, shown with its cover image.
 */
public class ExamChannelLiveImageModel extends ExamChannelLiveModel {

    @Override
    public int type() {
        return 4;
    }
}
