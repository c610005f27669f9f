/*
 * Holds an invite campaign's configuration: titles, pictures, reward tips, rule, type and posters,
 * plus an attached InviteMiniProgramModel. The three mini-program methods read that model to
 * choose between the invitation and the plain share title or picture, and to build the share path.
 * setInviteMiniProgramModel must therefore be called before any of them.
 */
package com.velrono.data.server.invite.entity;

import java.util.ArrayList;

public class InviteInfo {

    public static final int TYPE_INVITE_FOR_GIFT = 2;

    /**
     * id : 12
     * shareTitle : Android分享标题
     * invitationTitle : Android邀请标题
     * rewardTips : 奖励：邀请1人奖10元，5人奖50元
     * rule : 邀请5名好友，领取50元奖励
     * type : 1
     */
    private long id;

    private String shareTitle;

    private String sharePic;

    private String invitationTitle;

    private String invitationSharePic;

    private String headPic;

    private String invitationPic;

    private String stepPic;

    private String rewardTips;

    private String rule;

    private int type;
    /**
     * 多张海报
     */
    private ArrayList<PosterBean> poster;

    public String getHeadPic() {
        return headPic;
    }

    public long getId() {
        return id;
    }

    public String getInvitationSharePic() {
        return invitationSharePic;
    }

    public String getInvitationPic() {
        return invitationPic;
    }

    public String getInvitationTitle() {
        return invitationTitle;
    }

    public ArrayList<PosterBean> getPoster() {
        return poster;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public String getRule() {
        return rule;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getStepPic() {
        return stepPic;
    }

    public int getType() {
        return type;
    }

    public void setInviteMiniProgramModel(InviteMiniProgramModel inviteMiniProgramModel) {
        this.inviteMiniProgramModel = inviteMiniProgramModel;
    }

    /**
     * Package-private and assigned only through setInviteMiniProgramModel.
     * getMiniProgramSharePicUrl, getPllUpMiniPramaPath and getMiniProgramShareTitle all
     * dereference it, so each throws NullPointerException while it is unset.
     */
    InviteMiniProgramModel inviteMiniProgramModel;


    public InviteMiniProgramModel getInviteMiniProgramModel() {
        return inviteMiniProgramModel;
    }


    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInvitationSharePic(String invitationSharePic) {
        this.invitationSharePic = invitationSharePic;
    }

    public void setInvitationPic(String invitationPic) {
        this.invitationPic = invitationPic;
    }

    public void setInvitationTitle(String invitationTitle) {
        this.invitationTitle = invitationTitle;
    }

    public void setPoster(ArrayList<PosterBean> poster) {
        this.poster = poster;
    }

    public void setRewardTips(String rewardTips) {
        this.rewardTips = rewardTips;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setStepPic(String stepPic) {
        this.stepPic = stepPic;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns invitationSharePic when the model reports the invitation type, otherwise sharePic.
     */
    public String getMiniProgramSharePicUrl() {
        if (inviteMiniProgramModel.isInvitationType()) {
            return invitationSharePic;
        } else {
            return sharePic;
        }
    }


    /**
     * 拼接邀请码那的分享链接
     */
    public String getPllUpMiniPramaPath(String shareToken) {
        // The result is sharePage + "?web_id=9212&appShareId=" + token + "&scene=" + scene param.
        // For example, page "p", token "t" and scene "s" give
        // "p?web_id=9212&appShareId=t&scene=s". The token and scene are not URL-encoded here, and
        // a null token becomes the text "null".
        StringBuffer buffer = new StringBuffer(inviteMiniProgramModel.getSharePage());
        buffer.append("?");
        buffer.append("web_id=9212");
        buffer.append("&appShareId=" + shareToken);
        buffer.append("&scene=" + inviteMiniProgramModel.getSceneParam());
        return buffer.toString();

    }

    /**
     * Makes the same choice as the share picture: invitationTitle for the invitation type,
     * shareTitle otherwise.
     */
    public String getMiniProgramShareTitle() {
        if (inviteMiniProgramModel.isInvitationType()) {

            return invitationTitle;
        } else {
            return shareTitle;
        }
    }

}
