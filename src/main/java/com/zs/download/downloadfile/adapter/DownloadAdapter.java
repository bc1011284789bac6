/*
 * Binds each DownloadInfo in the list to a row whose texts and buttons follow the info's status
 * string, and sends button taps to DownloadTask. The static isLodaing flag is set here when a
 * download starts and cleared in DownloadTask's completed, paused and error callbacks. While it is
 * set, a second start is refused with a toast. updateProgress redraws only the row of the changed
 * info and hides the activity's loading mark.
 */
package com.zs.download.downloadfile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.LanguageOfflineActivity;
import com.zs.download.downloadfile.download.DownloadInfo;
import com.zs.download.downloadfile.download.DownloadTask;

import java.util.List;
import java.util.Locale;

/**
 * Offline pack rows: the pack's language, its progress, a download/pause/resume button and a
 * cancel button. One pack downloads at a time.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    /**
     * True while a pack is downloading; no other download starts meanwhile.
     */
    public static boolean isLodaing = false;

    private final List<DownloadInfo> mData;
    private final LanguageOfflineActivity mActivity;

    public DownloadAdapter(List<DownloadInfo> data, LanguageOfflineActivity activity) {
        mData = data;
        mActivity = activity;
    }

    /**
     * Shows the row of this pack again with its new state; the loading mark goes away once the
     * download reports.
     */
    public void updateProgress(DownloadInfo info) {
        mActivity.invisibleLoading();
        // DownloadInfo does not override equals, so this finds the same instance; an info not in
        // the list gives -1 and redraws nothing.
        int position = mData.indexOf(info);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DownloadInfo info = mData.get(position);
        String status = info.getDownloadStatus();
        // An empty URL marks a language with no pack: the row shows the placeholder name and its
        // start button stays disabled.
        boolean available = info.getUrl().length() > 0;
        // Multiplying before dividing keeps the whole-number result exact: 512 of 2048 bytes gives
        // 51200 / 2048 = 25. The percent stays 0 until a total is known.
        int percent = info.getTotal() > 0 ? (int) (info.getProgress() * 100 / info.getTotal()) : 0;
        holder.name.setText(available ? languageOf(info.getFileName()) : "暂无离线包");
        holder.progress.setProgress(percent);
        // "over" shows the done text, no status or "cancel" shows nothing, and download, pause or
        // error show the percent.
        holder.percent.setText("over".equals(status) ? "已完成" : status == null || "cancel".equals(status) ? "" : percent + "%");
        holder.start.setEnabled(available && !"over".equals(status));
        // A running download offers pause, a paused or failed one offers resume, and any other
        // status offers download; "over" also disabled the button above.
        holder.start.setText("download".equals(status) ? "暂停" : "pause".equals(status) || "error".equals(status) ? "继续" : "下载");
        holder.cancel.setVisibility("download".equals(status) || "pause".equals(status) ? View.VISIBLE : View.GONE);
        holder.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at tap time, not bind time. Pausing marks the row "pause" at
                // once, before FileDownloader's paused callback reports it.
                if ("download".equals(info.getDownloadStatus())) {
                    info.setDownloadStatus("pause");
                    notifyItemChanged(mData.indexOf(info));
                    DownloadTask.pause(info);
                } else if (isLodaing) {
                    Toast.makeText(mActivity, "请等待当前下载完成", Toast.LENGTH_SHORT).show();
                } else {
                    isLodaing = true;
                    mActivity.visibleLoading();
                    DownloadTask.start(mActivity, info);
                }
            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadTask.cancel(info);
            }
        });
    }

    /**
     * The first language of a pack name such as "ja.en.102.pack", in Chinese ("日文").
     */
    private static String languageOf(String fileName) {
        // Takes the text before the first dot as a language tag; a name without a dot, or starting
        // with one, is used whole. "ja.en.102.pack" gives "ja".
        String code = fileName.substring(0, fileName.indexOf('.') > 0 ? fileName.indexOf('.') : fileName.length());
        return Locale.forLanguageTag(code).getDisplayName(Locale.CHINESE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ProgressBar progress;
        final TextView percent;
        final Button start;
        final Button cancel;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.download_name);
            progress = itemView.findViewById(R.id.download_progress);
            percent = itemView.findViewById(R.id.download_percent);
            start = itemView.findViewById(R.id.download_start);
            cancel = itemView.findViewById(R.id.download_cancel);
        }
    }
}
