/*
 * Wraps FileDownloader for offline packs. start creates a task whose listener turns each callback
 * into a status, progress and total on the DownloadInfo, then posts that info on EventBus. Task
 * ids are kept per info so that pause and cancel can reach the task later. A running task is
 * cancelled by pausing it after marking it in cancelled; the paused callback then clears the file
 * and reports "cancel" instead of "pause".
 */
package com.zs.download.downloadfile.download;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zs.download.downloadfile.Constant;
import com.zs.download.downloadfile.adapter.DownloadAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads an offline pack into Constant.FILE_PATH with FileDownloader (resuming where a paused
 * download stopped) and posts its DownloadInfo on EventBus at every step. Only one download runs
 * at a time (DownloadAdapter.isLodaing), cleared again when it ends, pauses or fails.
 */
public class DownloadTask {
    /**
     * Keyed by DownloadInfo identity and overwritten on each start; entries are never removed, so
     * an id stays after its task ends.
     */
    private static final Map<DownloadInfo, Integer> ids = new HashMap<>();
    /**
     * Holds only infos whose running task was asked to cancel; remove returns non-null just for
     * those.
     */
    private static final Map<DownloadInfo, Boolean> cancelled = new HashMap<>();

    public static void start(Context context, final DownloadInfo info) {
        // Setup runs on every start, always with the application context.
        FileDownloader.setup(context.getApplicationContext());
        // A cancel mark left over from an earlier task must not turn this task's pause into a
        // cancel.
        cancelled.remove(info);
        int id = FileDownloader.getImpl().create(info.getUrl())
                .setPath(Constant.FILE_PATH + info.getFileName())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        post(info, "download", soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        post(info, "download", soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        DownloadAdapter.isLodaing = false;
                        // The large-file total is taken here, while the other callbacks pass int
                        // byte counts. Progress is set equal to total, so the row shows 100.
                        long total = task.getLargeFileTotalBytes();
                        post(info, "over", total, total);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        DownloadAdapter.isLodaing = false;
                        if (cancelled.remove(info) != null) {
                            // Clearing removes FileDownloader's resume data and the target file,
                            // so a later start begins from zero; progress is reported as 0.
                            FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
                            post(info, "cancel", 0, totalBytes);
                        } else {
                            post(info, "pause", soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        DownloadAdapter.isLodaing = false;
                        e.printStackTrace();
                        // The error callback carries no byte counts, so the last reported progress
                        // and total are kept.
                        post(info, "error", info.getProgress(), info.getTotal());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // The same pack is already downloading; its own listener reports it.
                    }
                }).start();
        ids.put(info, id);
    }

    public static void pause(DownloadInfo info) {
        Integer id = ids.get(info);
        if (id != null) {
            FileDownloader.getImpl().pause(id);
        }
    }

    /**
     * Stops the download and deletes what was downloaded; reported as "cancel".
     */
    public static void cancel(DownloadInfo info) {
        Integer id = ids.get(info);
        if (id == null) {
            return;
        }
        // Only a running task will get a paused callback, and the mark makes that callback report
        // cancel.
        if ("download".equals(info.getDownloadStatus())) {
            cancelled.put(info, true);
            FileDownloader.getImpl().pause(id);
        } else {
            // Not running (paused or failed): nothing will call back, so clear and report here.
            FileDownloader.getImpl().clear(id, Constant.FILE_PATH + info.getFileName());
            post(info, "cancel", 0, info.getTotal());
        }
    }

    /**
     * Updates the shared info in place and posts that same instance, so subscribers and the
     * adapter's list hold one object.
     */
    private static void post(DownloadInfo info, String status, long progress, long total) {
        info.setDownloadStatus(status);
        info.setProgress(progress);
        info.setTotal(total);
        EventBus.getDefault().post(info);
    }
}
