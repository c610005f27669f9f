/*
 * Plain data holder for one smiley entry read from a face element of the smiley XML. It holds the
 * drawable resource id, the tag text that is matched in chat text, and the image file name.
 */
package com.zaltenex.liveclass.component.chat.model;

/**
 * @Description es图片
 */
public class Smiley {
    //图片文件Id
    private int resId;
    //标签
    private String smilTag;
    //图片文件名
    private String resFileName;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getSmilTag() {
        return smilTag;
    }

    public void setSmilTag(String smilTag) {
        this.smilTag = smilTag;
    }

    /**
     * SmileysUtils treats a null or empty file name as no match for a tag.
     */
    public String getResFileName() {
        return resFileName;
    }

    public void setResFileName(String resFileName) {
        this.resFileName = resFileName;
    }

    @Override
    public String toString() {
        return "Smiley{" +
                "resId=" + resId +
                ", smilTag='" + smilTag + '\'' +
                ", resFileName='" + resFileName + '\'' +
                '}';
    }
}
