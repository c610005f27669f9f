package com.velrono.data.server.response;

public class LessonDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.LessonDetailRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public long userId;
        public long id;
        public java.util.List<com.velrono.data.server.entity.Paragraph> paragraphs;
        public java.lang.String draft;
        public int is_prestudy;

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public java.lang.String getDraft() {
            return draft;
        }

        public void setIs_prestudy(int is_prestudy) {
            this.is_prestudy = is_prestudy;
        }
    }
}
