/*
 * Holds a knowledge-mastery popup reply: a success flag, msg, a needMasterPopup switch and six
 * text fields for the popup. It does not extend BaseRes, so success and msg are its own fields
 * here. It has only getters and setters, and nothing ties the text fields to the flag, so each
 * text can be null whatever the flag says.
 */
package com.velrono.data.server.response;

public class CSProKnowledgeMasterRes {

    /**
     * msg : 文字描述
     * needMasterPopup : true
     * success : true
     * appPopupJudgeMsg: //文字1
     * pupupJudgeReasonMsg: //文字2
     * appPopupJudgeMsgFirst: //文字3
     * appPopupJudgeMsgSecond: //文字4
     * appPopupJudgeMsgThird: //文字5
     * appPopupJudgeMsgFourth: //文字6
     */

    private String msg;
    /**
     * A primitive, so a value that was never set reads as false, the same as an explicit false.
     */
    private boolean needMasterPopup; //是否需要分段弹窗
    /**
     * Also primitive: when unset it reads as false, so a missing flag looks the same as a reported
     * failure.
     */
    private boolean success;
    private String appPopupJudgeMsg;
    /**
     * Spelled pupup in both the field and its accessors. A deserializer that matches by field name
     * needs the incoming key spelled the same way.
     */
    private String pupupJudgeReasonMsg;
    /**
     * First to Fourth hold texts 3 to 6 from the key sketch above. Each stays null until set.
     */
    private String appPopupJudgeMsgFirst;
    private String appPopupJudgeMsgSecond;
    private String appPopupJudgeMsgThird;
    private String appPopupJudgeMsgFourth;

    public String getAppPopupJudgeMsg() {
        return appPopupJudgeMsg;
    }

    public String getAppPopupJudgeMsgFirst() {
        return appPopupJudgeMsgFirst;
    }

    public String getAppPopupJudgeMsgFourth() {
        return appPopupJudgeMsgFourth;
    }

    public String getAppPopupJudgeMsgSecond() {
        return appPopupJudgeMsgSecond;
    }

    public String getAppPopupJudgeMsgThird() {
        return appPopupJudgeMsgThird;
    }

    public String getMsg() {
        return msg;
    }

    public String getPupupJudgeReasonMsg() {
        return pupupJudgeReasonMsg;
    }

    public boolean isNeedMasterPopup() {
        return needMasterPopup;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAppPopupJudgeMsg(String appPopupJudgeMsg) {
        this.appPopupJudgeMsg = appPopupJudgeMsg;
    }

    public void setAppPopupJudgeMsgFirst(String appPopupJudgeMsgFirst) {
        this.appPopupJudgeMsgFirst = appPopupJudgeMsgFirst;
    }

    public void setAppPopupJudgeMsgFourth(String appPopupJudgeMsgFourth) {
        this.appPopupJudgeMsgFourth = appPopupJudgeMsgFourth;
    }

    public void setAppPopupJudgeMsgSecond(String appPopupJudgeMsgSecond) {
        this.appPopupJudgeMsgSecond = appPopupJudgeMsgSecond;
    }

    public void setAppPopupJudgeMsgThird(String appPopupJudgeMsgThird) {
        this.appPopupJudgeMsgThird = appPopupJudgeMsgThird;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNeedMasterPopup(boolean needMasterPopup) {
        this.needMasterPopup = needMasterPopup;
    }

    public void setPupupJudgeReasonMsg(String pupupJudgeReasonMsg) {
        this.pupupJudgeReasonMsg = pupupJudgeReasonMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
