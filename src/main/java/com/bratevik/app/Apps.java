/*
 * Defines the app type codes and a process-wide registry that maps each type to an app object.
 * inst creates the single registry lazily under the class lock. add builds each entry through
 * create, so only the flower and job types get a non-null object, and any other type is stored
 * with a null value. SUPPORT names the two types that the event handler registers.
 */
package com.bratevik.app;

import java.util.EnumMap;
import java.util.EnumSet;

public class Apps {
    public enum Change {
        REMOVE, MIC_FLOWER_COUNT_CHANGED, FLOWER_CONFIG_CHANGED, MY_FLOWER_COUNT_CHANGED, ADD, CARD_PUSH,
    }

    public enum AppType {
        APP_INVALID(0),
        APP_FLOWER(1),
        APP_CARD(2),
        APP_COMBO(3),
        APP_EDUCATION(4),
        APP_VIDEO(6), APP_JOB(50014),;

        public int value;
        /**
         * A null type is read as APP_INVALID, so the result is 0.
         */
        public static int getNumber(AppType type) {
            return (type == null ? APP_INVALID : type).value;
        }

        private AppType(int code) {
            value = code;
        }

        /**
         * Scans every constant in turn, so an unlisted code such as 5 returns APP_INVALID instead
         * of throwing.
         */
        public static AppType valueOf(int code) {
            for(AppType type : AppType.values()) {
                if (type.value == code) {
                    return type;
                }
            }
            return APP_INVALID;
        }
    };

    public static class AppJob implements App {

        @Override
        public AppType type() {
            return AppType.APP_JOB;
        }
    }

        public interface App {
        public AppType type();
    }

    public static class Flower implements App {
        public boolean mAllow;
        public int mMaxCnt;
        public int mFlowerCnt;
        public long mNextFlowerTime;
        public long mFlowerGrowTime;
        public AppType type() {
            return AppType.APP_FLOWER;
        }
    }

    private Apps() {

    }
    /**
     * Returns null for every type other than flower and job.
     */
    private App create(AppType type) {

        if (type == AppType.APP_FLOWER) {
            return new Flower();
        } else if (type == AppType.APP_JOB) {
            return new AppJob();
        }

        return null;
    }

    public static EnumSet<AppType> SUPPORT = EnumSet.of(AppType.APP_FLOWER, AppType.APP_JOB);

    /**
     * Keyed by enum type, so the map holds at most one app per type.
     */
    private EnumMap<AppType, App> mApps = new EnumMap<AppType, App>(AppType.class);

    private static Apps sInst;

    public static synchronized Apps inst() {
        if (sInst == null) {
            sInst = new Apps();
        }
        return sInst;
    }

    public Apps clear() {
        mApps.clear();

        return this;
    }

    public App get(AppType type) {
        return mApps.get(type);
    }
    /**
     * Adding a type again replaces its object with a new one, and any values held in the old
     * Flower are lost.
     */
    public Apps add(AppType type) {

        mApps.put(type, create(type));
        return this;
    }
    public App remove(AppType type) {
        return mApps.remove(type);
    }
}
