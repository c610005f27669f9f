package com.lorlanex.android.tiku.storage.bean;

/**
 * The version of a question box that was last fetched.
 */
public class BoxVersion {

    private Long id;
    private Long version;

    public BoxVersion() {
    }

    public BoxVersion(Long id, Long version) {
        this.id = id;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }


}
