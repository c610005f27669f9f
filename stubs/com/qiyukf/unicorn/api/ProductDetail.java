package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer service SDK (not served): the product card a consultation sends.
 */
public class ProductDetail {

    public String title;
    public String desc;
    public String note;
    public String url;
    public String picture;
    public String actionText;
    public boolean alwaysSend;
    public boolean sendByUser;

    public static class Builder {

        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setActionText(String actionText) {
            detail.actionText = actionText;
            return this;
        }

        public Builder setAlwaysSend(boolean alwaysSend) {
            detail.alwaysSend = alwaysSend;
            return this;
        }

        public Builder setSendByUser(boolean sendByUser) {
            detail.sendByUser = sendByUser;
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}
