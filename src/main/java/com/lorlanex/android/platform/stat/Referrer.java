/*
 * Eagerly created singleton that records the current page name and the one before it; each
 * setCurrentPage call moves the old current page into previousPage.
 */
package com.lorlanex.android.platform.stat;

/**
 * 页面访问顺序记录
 *
 */

public class Referrer {

    /**
     * 单例部分
     **/
    private static Referrer instance;

    //单例模式
    public static Referrer getInstance() {
        return instance;
    }

    private Referrer() {
    }

    /**
     * 当前的页面
     **/
    private String currentPage;
    private String previousPage;

    static {
        instance = new Referrer();
    }

    public void setCurrentPage(String currentPage) {
        previousPage = this.currentPage;
        this.currentPage = currentPage;
    }
}
