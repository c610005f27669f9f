/*
 * Lists the share targets and share actions, each pairing an optional Umeng SHARE_MEDIA platform
 * with a display label and an icon resource id. Callers read these through the getters and test
 * two of the constants with isCopyLink and isWeChatShare. The setters change fields on enum
 * constants, which are single shared instances, so a change made through them is seen by every
 * later user of that constant.
 */
package com.lorlanex.android.platform.model;

import com.lorlanex.android.platform.share.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public enum ShareTypeModel {

    SHARE_WECHAT(SHARE_MEDIA.WEIXIN, "微信好友", R.mipmap.platform_ic_share_wechat),
    SHARE_WECHAT_FRIEND(SHARE_MEDIA.WEIXIN_CIRCLE, "朋友圈", R.mipmap.platform_ic_share_friends_circle),
    SHARE_WEIBO(SHARE_MEDIA.SINA, "新浪微博", R.mipmap.platform_ic_share_weibo),
    SHARE_DING_DING(SHARE_MEDIA.DINGTALK, "钉钉", R.mipmap.platform_ic_share_dingding),
    SHARE_WXWORK(SHARE_MEDIA.WXWORK, "企业微信", R.mipmap.platform_ic_share_wx_work),
    SHARE_QQ(SHARE_MEDIA.QQ, "QQ", R.mipmap.platform_ic_share_qq),
    SHARE_QQ_ZONE(SHARE_MEDIA.QZONE, "QQ空间", R.mipmap.platform_ic_share_qq_qone),

    /**
     * From here on the constants have a null SHARE_MEDIA, so any code that reads getShareMedia()
     * has to handle null for them.
     */
    SHARE_SAVE_ALBUM(null, "保存到本地", R.mipmap.platform_ic_share_save_album),
    SHARE_GENERATE_IMAGES(null, "生成图片", R.mipmap.platform_ic_share_generate_images),
    /**
     * These two constants have the same label and icon, so only the constant itself tells them
     * apart.
     */
    SHARE_PUBLISH_TO_COMMUNITY(null, "分享至社区", R.mipmap.platform_ic_share_forward_square),
    SHARE_FORWARD_TO_COMMUNITY(null, "分享至社区", R.mipmap.platform_ic_share_forward_square),

    SHARE_COPY_LINK(null, "复制链接", R.mipmap.platform_ic_share_copy_link);


    private SHARE_MEDIA shareMedia;
    private String shareChannel;
    private int imageResId;


    ShareTypeModel(SHARE_MEDIA shareMedia, String shareChannel, int imageResId) {
        this.shareMedia = shareMedia;
        this.shareChannel = shareChannel;
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }


    public String getShareChannel() {
        return shareChannel;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public boolean isCopyLink() {
        return SHARE_COPY_LINK == this;
    }

    public boolean isWeChatShare() {
        return SHARE_WECHAT == this;
    }

    /**
     * Changes the icon for this constant everywhere in the process, not just for one caller.
     */
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }
}
