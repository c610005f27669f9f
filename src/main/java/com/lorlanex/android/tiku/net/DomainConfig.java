/*
 * Keeps one shared, mutable holder of the API domains and per-group paths. Its fields are public
 * so they can be reassigned, and getInstance creates the holder lazily on the first call. Each
 * path starts with a slash and carries no domain, so an address is a domain followed by a path.
 */
package com.lorlanex.android.tiku.net;

/**
 * Where the question bank's API is: its domains (scheme and host, no trailing slash) and the path
 * of each group of calls under them. WebUrl builds the addresses from these.
 */
public class DomainConfig {

    /**
     * Created by the first getInstance call and kept in this static field from then on; nothing
     * resets it.
     */
    private static DomainConfig instance;

    /** The API's domain; a build or a test may point it at another server before the first call. */
    public String apiDomain = "https://quiz-api.example";

    /** The domain of the calls that the main one doesn't serve. */
    public String secondaryApiDomain = "https://quiz-api.example";

    /**
     * Every group path here shares the same versioned prefix and differs only in its last segment.
     * An address is therefore a domain followed by one of them, for example getApiDomain() +
     * accountPath.
     */
    public String accountPath = "/qbox_api/v1/account";
    public String albumPath = "/qbox_api/v1/album";
    public String bannerPath = "/qbox_api/v1/banner";
    public String bookPath = "/qbox_api/v1/book";
    public String collectPath = "/qbox_api/v1/collect";
    public String commentListPath = "/qbox_api/v1/comment_list";
    public String coursePath = "/qbox_api/v1/course";
    public String dataPath = "/qbox_api/v1/data";
    public String detailPath = "/qbox_api/v1/detail";
    public String discussPath = "/qbox_api/v1/discuss";
    public String downloadPath = "/qbox_api/v1/download";
    public String examPath = "/qbox_api/v1/exam";
    public String extraApiPath = "/qbox_api/v1/extra_api";
    public String favoritePath = "/qbox_api/v1/favorite";
    public String feedbackPath = "/qbox_api/v1/feedback";
    public String goodsListPath = "/qbox_api/v1/goods_list";
    public String goodsPath = "/qbox_api/v1/goods";
    public String historyPath = "/qbox_api/v1/history";
    public String homePath = "/qbox_api/v1/home";
    public String infoPath = "/qbox_api/v1/info";
    public String lessonPath = "/qbox_api/v1/lesson";
    public String mockPath = "/qbox_api/v1/mock";
    public String notePath = "/qbox_api/v1/note";
    public String offlinePath = "/qbox_api/v1/offline";
    public String orderPath = "/qbox_api/v1/order";
    public String paperListPath = "/qbox_api/v1/paper_list";
    public String paperPath = "/qbox_api/v1/paper";
    public String payPath = "/qbox_api/v1/pay";
    public String practicePath = "/qbox_api/v1/practice";
    public String progressPath = "/qbox_api/v1/progress";
    public String questionBankPath = "/qbox_api/v1/question_bank";
    public String questionPath = "/qbox_api/v1/question";
    public String rankPath = "/qbox_api/v1/rank";
    public String reportPath = "/qbox_api/v1/report";
    public String searchListPath = "/qbox_api/v1/search_list";
    public String searchPath = "/qbox_api/v1/search";
    public String secondaryApiPath = "/qbox_api/v1/secondary_api";
    public String subjectPath = "/qbox_api/v1/subject";
    public String teacherPath = "/qbox_api/v1/teacher";
    public String topicPath = "/qbox_api/v1/topic";
    public String userPath = "/qbox_api/v1/user";
    public String videoPath = "/qbox_api/v1/video";
    public String vipPath = "/qbox_api/v1/vip";
    public String workPath = "/qbox_api/v1/work";

    /**
     * Synchronized so two threads calling at once cannot each build an instance; later calls
     * return the one already made.
     */
    public static synchronized DomainConfig getInstance() {
        if (instance == null) {
            instance = new DomainConfig();
        }
        return instance;
    }

    /**
     * Reads the field as it stands, so a reassignment made earlier shows in every later call.
     */
    public String getApiDomain() {
        return apiDomain;
    }

    /**
     * Like getApiDomain, reads the field's current value.
     */
    public String getSecondaryApiDomain() {
        return secondaryApiDomain;
    }
}
