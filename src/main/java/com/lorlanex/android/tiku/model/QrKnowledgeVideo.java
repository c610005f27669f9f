/*
 * Describes a video with its list of transcoded variants, and picks the m3u8 variant with the
 * highest bit rate for playback. filterM3U8 parses each m3u8 entry's JSON transData into an
 * InnerTransData, sorts them by bit rate and returns the first. That variant's buildUrl then joins
 * URL_PREFIX and its outputFile.
 */
package com.lorlanex.android.tiku.model;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlanex.android.tiku.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QrKnowledgeVideo {

    public String name;
    public String url;
    public String trans_data;
    public String filename;

    public List<TransData> trans_datas = null;
    public class TransData {
        public Integer id;
        public String resType;
        public Integer status;
        public Integer resId;
        public String transData;
        public String tBucket;
        public String resClarity;

        public InnerTransData gson(){
            // Lower-case-with-underscores naming maps JSON keys such as bit_rate and output_file
            // onto the fields bitRate and outputFile.
            Gson g = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            return g.fromJson(transData, InnerTransData.class);
        }
    }

    public class InnerTransData implements Comparable<InnerTransData> {
        public String width;
        public String bitRate;
        public String container;
        public Float duration;
        public Long fileSize;
        public String outputFile;
        public String height;

        public String buildUrl(){
            String v = URL_PREFIX+"/"+outputFile+"_100com.m3u8";
            LogUtils.d(this, "buildUrl="+v);
            return v;
        }

        @Override
        public int compareTo(InnerTransData obj) {
            String br = obj.bitRate;
            // Other minus this gives descending order: this 800 against other 1200 returns 400, so
            // the 1200 variant sorts first; bitRate must be an integer string.
            return Integer.valueOf(br) - Integer.valueOf(bitRate);
        }
    }

    public static String URL_PREFIX = "http://video-cdn.example";
    public InnerTransData filterM3U8() {
        ArrayList<InnerTransData> datas = new ArrayList<InnerTransData>();
        for (TransData td : trans_datas) {
            if (td.resType.equals("m3u8")) {
                datas.add(td.gson());
            }
        }
        LogUtils.d(this, "QrKnowledgeVodeo filterM3U8 datas.size="+datas.size());
        Collections.sort(datas);
        return datas.get(0);
    }
}
