/*
 * Process-wide holder that hands out one instance of each storage class. The holder class creates
 * the DbStore when getInstance is first called. Each getter builds its storage on first use, which
 * calls UniDbProxy.getInstance, so UniDbProxy.init must have run by then.
 */
package com.zaltenex.newclass.storage;

/**
 * 数据存储类的工厂
 */
public class DbStore {
    private static class DbStoreHolder {
        private static DbStore instance = new DbStore();
    }

    private CategoryStorage categoryStorage=null;
    private CourseStorage courseStorage = null;
    private PlayRecordStorage playRecordStorage = null;

    public static DbStore getInstance() {
        return DbStoreHolder.instance;
    }

    public CategoryStorage getCategoryStorage() {
        if (categoryStorage == null) {
            categoryStorage = new CategoryStorage();
        }
        return categoryStorage;
    }

    public CourseStorage getCourseStorage(){
        if (courseStorage == null) {
            courseStorage = new CourseStorage();
        }
        return courseStorage;
    }

    public PlayRecordStorage getPlayRecordStorage() {
        if (playRecordStorage == null) {
            playRecordStorage = new PlayRecordStorage();
        }
        return playRecordStorage;
    }
}
