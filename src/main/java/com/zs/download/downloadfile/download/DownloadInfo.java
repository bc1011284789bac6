package com.zs.download.downloadfile.download;

/**
 * One offline pack download: its address, its state ("download", "over", "pause", "cancel",
 * "error"; null before the first start) and the bytes done of the total. Posted on EventBus at
 * every change.
 */
public class DownloadInfo {
    private final String url;
    private String downloadStatus;
    private long total;
    private long progress;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The file name at the end of the address, e.g. "ja.en.102.pack".
     */
    public String getFileName() {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
