package com.lorlanex.android.tiku.storage.bean;

/**
 * A downloaded file, where it was saved and its DownloadManager id.
 */
public class DownloadFile {

    private Long id;
    private String fileUrl;
    private String filePath;
    private long downloadId;

    public DownloadFile() {
    }

    public DownloadFile(Long id, String fileUrl, String filePath) {
        this.id = id;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }


}
