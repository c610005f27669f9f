/*
 * Invite data: a boolean invitationType, a sharePage string and a sceneParam string, each returned
 * unchanged by its getter.
 */
package com.velrono.data.server.invite.entity;

public class InviteMiniProgramModel implements java.io.Serializable {
    public boolean invitationType;
    public String sharePage;
    public String sceneParam;

    public boolean isInvitationType() {
        return invitationType;
    }

    public String getSharePage() {
        return sharePage;
    }

    public String getSceneParam() {
        return sceneParam;
    }
}
