/*
 * Response holding two lists in one DataBean: icons and categories. Each IconListBean has a url, a
 * title, a picture and a tag. Each CateListBean has a title, a big image, a tag, a secondCategory
 * string and an int isAll. The nested classes are plain holders that fill in no defaults. Callers
 * walk from getData to getIconList or getCateList and must check for null at each level.
 */
package com.velrono.data.server.mall.response;

public class CategoryAndIconListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.mall.response.CategoryAndIconListRes.DataBean data;

    public com.velrono.data.server.mall.response.CategoryAndIconListRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        public java.util.List<com.velrono.data.server.mall.response.CategoryAndIconListRes.DataBean.IconListBean> iconList;
        public java.util.List<com.velrono.data.server.mall.response.CategoryAndIconListRes.DataBean.CateListBean> cateList;

        public java.util.List<com.velrono.data.server.mall.response.CategoryAndIconListRes.DataBean.IconListBean> getIconList() {
            return iconList;
        }

        public java.util.List<com.velrono.data.server.mall.response.CategoryAndIconListRes.DataBean.CateListBean> getCateList() {
            return cateList;
        }

        public static class CateListBean implements java.io.Serializable {
            /**
             * An int rather than a boolean, so callers compare it against a number. This class
             * attaches no meaning to any particular value.
             */
            public int isAll;
            /**
             * Kept as a String, and no conversion to a number happens here.
             */
            public String secondCategory;
            public String title;
            public String bigImage;
            public String tag;

            public int getIsAll() {
                return isAll;
            }

            public String getSecondCategory() {
                return secondCategory;
            }

            public String getTitle() {
                return title;
            }

            public String getBigImage() {
                return bigImage;
            }

            public String getTag() {
                return tag;
            }
        }

        public static class IconListBean implements java.io.Serializable {
            public String url;
            public String title;
            public String pic;
            public String tag;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
