/*
 * Plain holder for one sticker parsed by StickersUtils. smilTag is its key in the tag map and
 * resFileName is the file attribute. Both resource ids come from drawable lookups, where 0 means
 * the lookup found nothing.
 */
package com.zaltenex.edu.module.textinput.expression.sticker;

/*
* 贴纸
* */
public class Sticker {

    private String smilTag;
    private String resFileName;
    private int resId;
    /**
     * StickerGridViewAdapter shows this drawable when it is non-zero and falls back to resId
     * otherwise.
     */
    private int thumbnailResId;

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public String getSmilTag() {
        return smilTag;
    }

    public int getThumbnailResId() {
        return thumbnailResId;
    }

    @Override
    public String toString() {
        return "Sticker{" +
                "resId=" + resId +
                "thumbnailResId="+thumbnailResId+", " +
                "smilTag='" + smilTag + '\'' +
                ", resFileName='" + resFileName + '\'' +
                '}';
    }

    public String getResFileName() {
        return resFileName;
    }

    public void setSmilTag(String smilTag) {
        this.smilTag = smilTag;
    }

    public void setResFileName(String resFileName) {
        this.resFileName = resFileName;
    }

    public void setThumbnailResId(int thumbnailResId) {
        this.thumbnailResId = thumbnailResId;
    }
}
