/*
 * Describes one article or one comment on an article, filled by Gson from server JSON and passed
 * between screens as a Parcelable. Server 0/1 flags such as isLike and isStick are read through
 * boolean methods comparing to 1, and contentType (0 short, 1 long, 2 video) selects a label; the
 * video fields hold the duration, file name and three quality urls. An instance may carry rootId
 * and a nested root_parent that is itself an ArticleInfo, so parcelling recurses through that
 * chain. publishTime accepts either the publish_date or the publishDate key.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.study.entity.NewBannerBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 文章 or 评论文章 实体信息 统一
 */
public class ArticleInfo implements Parcelable {
    /**
     * 文章id
     */
    public long id;

    /**
     * 文字 短图文
     */
    public static final int CONTENT_TYPE_SHORT = 0;

    /**
     * 长图文
     */
    public static final int CONTENT_TYPE_LONG = 1;

    /**
     * 视频
     */
    public static final int CONTENT_TYPE_VIDEO = 2;

    /**
     * 文章标题
     */
    public String title;
    /**
     * 文章内容
     */
    public String content;
    /**
     * 文章状态：0正常,-1删除,10待审核,11审核不通过,12正在审核中
     */
    public int status;
    /**
     * 发布时间
     */
    @SerializedName(value = "publish_date", alternate = {"publishDate"})
    public long publishTime;
    /**
     * 文章类型：0短图文,1长图文,2视频
     */
    @SerializedName("long_text")
    public int contentType;
    /**
     * 用户是否点赞 0：未赞 1：已赞
     */
    @SerializedName("is_point")
    public int isLike;
    /**
     * 回复数量
     */
    @SerializedName("reply_num")
    public int replyCount;
    /**
     * 赞数量
     */
    @SerializedName("points_num")
    public int pointsCount;
    /**
     * 浏览次数
     */
    @SerializedName("view_num")
    public int viewCount;

    /**
     * 是否是热帖 0：未热帖 1：热帖
     */
    @SerializedName("is_stick")
    public int isStick;
    /**
     * 短图文图片列表
     */
    @SerializedName("image_list")
    public List<ArticleImage> shortArticlePictures;
    /**
     * 文章图片url
     */
    @SerializedName("pic")
    public String longPic;
    /**
     * 作者id
     */
    @SerializedName("author_id")
    public long authorId;
    @SerializedName("share_url")
    public String shareUrl;
    /**
     * 文章摘要
     */
    @SerializedName("digest")
    public String summary;
    /**
     * 关联的商品列表
     */
    @SerializedName("goods_list")
    public List<GoodsGroupListBean> goodsList;

    /**
     * 视频时长
     */
    @SerializedName("video_duration")
    private long videoDuration;

    /**
     * 视频文件名
     */
    @SerializedName("video_name")
    private String videoName;

    /**
     * 视频的高清播放地址
     */
    @SerializedName("hdurl")
    private String hdUrl;
    /**
     * 视频的中等清晰度播放地址
     */
    @SerializedName("mdurl")
    private String mdUrl;
    /**
     * 视频的标清播放地址
     */
    @SerializedName("sdurl")
    private String sdUrl;

    /**
     * 用户ID，与作者ID相同时可删除
     */
    private long uid;

    /**
     * 作者信息
     */
    public ArticleAuthor author;

    /**
     * The topic and user lists are private and reached through getters and setters; each stays
     * null when its key is missing from the JSON.
     */
    @SerializedName("topic_list")
    private List<ArticleTopic> mArticleTopics;

    @SerializedName("user_list")
    private List<ArticleATUser> mArticleATUsers;

    /**
     * Same type as the enclosing class, so an instance can nest another ArticleInfo, which in turn
     * may nest its own.
     */
    @SerializedName("root_parent")
    private ArticleInfo mRootParentArticle;

    @SerializedName("root_id")
    private long rootId;

    /**
     * transient makes Gson skip this field when parsing or writing JSON; it is set only through
     * setBannerBean.
     */
    private transient NewBannerBean bannerBean; // 该信息不会在后端返回，自己封装，用于大Banner

    /**
     * The video's covers, one for each scene that shows it (VideoScene.SCENE_*).
     */
    @SerializedName("video_scene_list")
    public List<VideoScene> videoScenes;

    /**
     * Gson and callers start from this constructor with numeric fields at 0 and references null.
     */
    public ArticleInfo() {

    }

    /**
     * The cover for the scene: that scene's picture, else the article picture.
     */
    public String getCoverImageByScene(int scene) {
        // Scans in list order and returns the first non-null entry whose scene matches, even if
        // its picture is null; e.g. with scenes 1 to picA and 2 to picB, scene 2 gives picB.
        if (videoScenes != null) {
            for (VideoScene videoScene : videoScenes) {
                if (videoScene != null && videoScene.getScene() == scene) {
                    return videoScene.getPic();
                }
            }
        }
        // Reached when videoScenes is null or has no entry for the scene, e.g. scene 3 in the
        // example above.
        return longPic;
    }

    /**
     * Compares the uid field with authorId, not author.id; both default to 0, so an instance with
     * neither filled returns true.
     */
    public boolean canDelete() {
        return uid == authorId;
    }

    public List<ArticleATUser> getArticleATUsers() {
        return mArticleATUsers;
    }

    public List<ArticleTopic> getArticleTopics() {
        return mArticleTopics;
    }

    public NewBannerBean getBannerBean() {
        return bannerBean;
    }

    /**
     * A missing author counts as not followed.
     */
    public boolean isAttendAuthor() {
        if (this.author != null) {
            return this.author.isAttendAuthor();
        }
        return false;
    }

    /**
     * Only 1 and 0 get their own labels; 2 and any unknown value get the video label.
     */
    public String getContentTypeDesc() {
        if (contentType == ArticleInfo.CONTENT_TYPE_LONG) {
            return "长图文";
        } else if (contentType == ArticleInfo.CONTENT_TYPE_SHORT) {
            return "短图文";
        } else {
            return "视频";
        }
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public String getMdUrl() {
        return mdUrl;
    }

    public long getRootId() {
        return rootId;
    }

    public ArticleInfo getRootParentArticle() {
        return mRootParentArticle;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    /**
     * Returns null for articles that are not hot, so callers must accept a null tag.
     */
    public String getTag() {
        if (isStick()) {
            return "热门";
        }
        return null;
    }

    public long getUid() {
        return uid;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    /**
     * Uses the nested author's id rather than the authorId field, and returns false when author is
     * null.
     */
    public boolean isCurrentLoginUserEqualAuthor(long uid) {
        return author != null && author.id == uid;
    }

    public boolean isLikeArticle() {
        return isLike == 1;
    }

    public boolean isStick() {
        return isStick == 1;
    }

    public void setArticleATUsers(List<ArticleATUser> articleATUsers) {
        mArticleATUsers = articleATUsers;
    }

    public void setArticleTopics(List<ArticleTopic> articleTopics) {
        mArticleTopics = articleTopics;
    }

    public void setBannerBean(NewBannerBean bannerBean) {
        this.bannerBean = bannerBean;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public void setMdUrl(String mdUrl) {
        this.mdUrl = mdUrl;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }

    public void setRootParentArticle(ArticleInfo rootParentArticle) {
        mRootParentArticle = rootParentArticle;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor order. bannerBean is not written, so it is null after
        // unparcelling.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.status);
        dest.writeLong(this.publishTime);
        dest.writeInt(this.contentType);
        dest.writeInt(this.isLike);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.pointsCount);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.isStick);
        // Typed lists keep null as null: createTypedArrayList in the constructor returns null for
        // a list written as null.
        dest.writeTypedList(this.shortArticlePictures);
        dest.writeString(this.longPic);
        dest.writeLong(this.authorId);
        dest.writeString(this.shareUrl);
        dest.writeString(this.summary);
        dest.writeLong(this.videoDuration);
        dest.writeString(this.videoName);
        dest.writeLong(this.uid);
        // Nested objects are written with their class name and read back with the class loader the
        // constructor passes.
        dest.writeParcelable(this.author, flags);
        dest.writeTypedList(this.mArticleTopics);
        dest.writeTypedList(this.mArticleATUsers);
        // Writes the root parent recursively, so its own root parent and lists are included too.
        dest.writeParcelable(this.mRootParentArticle, flags);
        dest.writeLong(this.rootId);
        // goodsList is written as an untyped list, so each element goes through Parcel's generic
        // value encoding and is read back by readArrayList.
        dest.writeList(this.goodsList);
        dest.writeString(this.hdUrl);
        dest.writeString(this.mdUrl);
        dest.writeString(this.sdUrl);
        // videoScenes is last on both sides; new fields belong after it here and in the
        // constructor.
        dest.writeTypedList(this.videoScenes);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one side only
     * shifts every later read.
     */
    protected ArticleInfo(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.status = in.readInt();
        this.publishTime = in.readLong();
        this.contentType = in.readInt();
        this.isLike = in.readInt();
        this.replyCount = in.readInt();
        this.pointsCount = in.readInt();
        this.viewCount = in.readInt();
        this.isStick = in.readInt();
        // ArticleImage.CREATOR must match the element type written by writeTypedList.
        this.shortArticlePictures = in.createTypedArrayList(ArticleImage.CREATOR);
        this.longPic = in.readString();
        this.authorId = in.readLong();
        this.shareUrl = in.readString();
        this.summary = in.readString();
        this.videoDuration = in.readLong();
        this.videoName = in.readString();
        this.uid = in.readLong();
        this.author = in.readParcelable(ArticleAuthor.class.getClassLoader());
        this.mArticleTopics = in.createTypedArrayList(ArticleTopic.CREATOR);
        this.mArticleATUsers = in.createTypedArrayList(ArticleATUser.CREATOR);
        this.mRootParentArticle = in.readParcelable(ArticleInfo.class.getClassLoader());
        this.rootId = in.readLong();
        this.goodsList = in.readArrayList(GoodsGroupListBean.class.getClassLoader());
        this.hdUrl = in.readString();
        this.mdUrl = in.readString();
        this.sdUrl = in.readString();
        this.videoScenes = in.createTypedArrayList(VideoScene.CREATOR);
    }

    /**
     * Used by Android to rebuild instances, including the root parent that the constructor reads
     * through readParcelable.
     */
    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel source) {
            return new ArticleInfo(source);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };
}
