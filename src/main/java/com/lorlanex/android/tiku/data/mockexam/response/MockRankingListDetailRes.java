/*
 * The response itself is Serializable, while each subject's entry is Parcelable. Each entry writes
 * its three strings and then its ranking list as one Serializable, and the Parcel constructor
 * reads them back in that same order.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A mock exam's full ranking, one list for each subject (category), with the user's own place. */
public class MockRankingListDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public List<MockRankingListDetail> data;

    public static class MockRankingListDetail implements Parcelable {
        public String categoryName;
        /** The user's own place and score in this subject; empty when the user took no part. */
        public String ranking;
        public String score;
        public List<MockRankingListRes.MockRankingListBean> mockRankingList;

        public MockRankingListDetail() {
        }

        @SuppressWarnings("unchecked")
        protected MockRankingListDetail(Parcel in) {
            categoryName = in.readString();
            ranking = in.readString();
            score = in.readString();
            // An unchecked cast; a list written as null comes back as null.
            mockRankingList = (List<MockRankingListRes.MockRankingListBean>) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(categoryName);
            dest.writeString(ranking);
            dest.writeString(score);
            // Copied into an ArrayList, which is Serializable, whatever list type the field holds;
            // null is written as null. Writing fails unless the entries are themselves
            // Serializable.
            dest.writeSerializable(mockRankingList == null ? null : new ArrayList<>(mockRankingList));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MockRankingListDetail> CREATOR = new Creator<MockRankingListDetail>() {
            @Override
            public MockRankingListDetail createFromParcel(Parcel in) {
                return new MockRankingListDetail(in);
            }

            @Override
            public MockRankingListDetail[] newArray(int size) {
                return new MockRankingListDetail[size];
            }
        };
    }
}
