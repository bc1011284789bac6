/*
 * Plays a list of audio items with lyrics kept in step with the sound. The argument bundle
 * supplies a serialized item list and a start index. initData reads the item's four path parts.
 * The download chain then fetches the audio file and then the lyric file into a local folder,
 * parses the lyrics and toggles playback. A 300 ms timer task polls the MediaPlayer, moves the
 * seek bar and posts the position to a Handler that fills three lyric lines. isPlaying, isPause
 * and isFinish are shared by the play button, the download callbacks, the seek bar and the
 * completion listener.
 */
package com.valvolin.translator.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lrc.LRC;
import com.lrc.flip;
import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.BookContract;
import com.valvolin.translator.datasource.bean.BookListInfo;
import com.valvolin.translator.presenter.LrcPlayerPresenter;
import com.valvolin.translator.view.CustomDialogView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the presenter's lrc player view and as the click listener for the play, previous and
 * next buttons.
 */
public class LrcPlayerFragment extends BaseFragment<BookContract.LrcPlayerView, LrcPlayerPresenter> implements BookContract.LrcPlayerView, View.OnClickListener {

    private ImageView btnPlay;
    private ImageView btnPre;
    private ImageView btnNext;
    private ImageView btnPause;
    Button btnStop;
    MediaPlayer mediaPlayer;
    File fileLRC;
    File fileAudio;
    LRC lrc;
    TextView linePrevious;
    TextView lineCurrent;
    TextView lineNext;
    static TextView Cons01;
    /**
     * Set only when playback is paused through the play toggle; musicStop and a resume clear it,
     * so a later play resumes instead of reloading.
     */
    boolean isPause = false;
    /**
     * Chooses the play button icon and which way the next toggle goes; it does not read the
     * player's real state.
     */
    private boolean isPlaying = false;
    /**
     * Set by the completion listener and cleared by playSong and initData; it decides whether a
     * seek must restart the player and whether leaving an item reports progress.
     */
    private boolean isFinish = false;
    int lrc_p = 0;
    private Timer timer;
    SeekBar sbPlay;
    private CustomDialogView mDialog;

    /**
     * Argument key for the serialized List of BookListInfo.
     */
    public static final String LRCPLAY_DATA = "lrcplay_data";
    /**
     * Argument key for the start index into that list.
     */
    public static final String LRCPLAY_POSITION = "lrcplay_position";
    private List<BookListInfo> mList = new ArrayList<>();
    /**
     * Index into mList; onClickToPre and onClickToNext keep it inside 0 to size minus 1.
     */
    private int position = 0;
    /**
     * table_name, lrcPath, audioPath and headUrl form both the remote URL and the local file path;
     * initData turns a null into "".
     */
    private String table_name;
    private String lrcPath;
    private String audioPath;
    private String headUrl;
    private BookListInfo mInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_lrc_player, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The index must lie inside the list, since mList.get throws IndexOutOfBoundsException
        // otherwise.
        if (getArguments() != null) {
            mList = (List<BookListInfo>) getArguments().getSerializable(LRCPLAY_DATA);
            position = getArguments().getInt(LRCPLAY_POSITION);
            mInfo = mList.get(position);
        }
        Cons01 = view.findViewById(R.id.Cons_01);
        Cons01.setText("");
        linePrevious = view.findViewById(R.id.textView_LRC_0);
        lineCurrent = view.findViewById(R.id.textView_LRC_1);
        lineNext = view.findViewById(R.id.textView_LRC_2);
        sbPlay = view.findViewById(R.id.seekBar_Play);
        sbPlay.setOnSeekBarChangeListener(seekBarListener);
        btnPlay = view.findViewById(R.id.button_Play);
        btnPlay.setOnClickListener(this);
        btnPre = view.findViewById(R.id.button_pre);
        btnPre.setOnClickListener(this);
        btnNext = view.findViewById(R.id.button_next);
        btnNext.setOnClickListener(this);
        mediaPlayer = new MediaPlayer();
        // A daemon timer, so it does not keep the process alive; the task runs at once and then
        // every 300 ms on the timer thread.
        timer = new Timer(true);
        timer.schedule(timerTask, 0l, 300);
        // Shows a toast and asks for storage permissions only when write access is missing.
        CheckSDPermission();
        // Without storage rights the download waits for the answer (onRequestPermissionsResult).
        if (!NotSDPermission()) initData();
    }

    private void initData() {
        if (mInfo != null) {
            table_name = mInfo.getTable_name() == null ? "" : mInfo.getTable_name();
            lrcPath = mInfo.getLrc() == null ? "" : mInfo.getLrc();
            audioPath = mInfo.getAudio() == null ? "" : mInfo.getAudio();
            headUrl = mInfo.getHead_url() == null ? "" : mInfo.getHead_url();
        }
        // A new loading dialog is built on each call, and the download callbacks dismiss it.
        mDialog = new CustomDialogView(getContext(), R.style.CustomDialog);
        // All four parts must be non-empty; otherwise no dialog shows and nothing loads, and
        // fileAudio keeps the previous item's file.
        if (!table_name.isEmpty() && !lrcPath.isEmpty() && !audioPath.isEmpty() && !headUrl.isEmpty()) {
            mDialog.show();
            judgeAndDownloadAudio();
            // Cleared so that leaving this item before it completes still reports its position.
            isFinish = false;
        }
    }

    /**
     * updateData runs before musicStop. It reports the position of the item being left, unless
     * onCompletion has reported it already, and musicStop resets the player, which would lose that
     * position.
     */
    private void onClickToPre() {
        // At index 0 the list is unchanged and only the message shows.
        if (position > 0) {
            position--;
            mInfo = mList.get(position);
            isPlaying = false;
            btnPlay.setImageResource(R.drawable.widget_play_normal);
            if (!isFinish) updateData();
            musicStop();
            initData();
        } else {
            showMessage("已是第一个");
        }
    }

    private void onClickToNext() {
        // With 3 items and position 2, 2 > 2 fails and the "last one" message shows instead.
        if (mList.size() - 1 > position) {
            position++;
            mInfo = mList.get(position);
            isPlaying = false;
            btnPlay.setImageResource(R.drawable.widget_play_normal);
            if (!isFinish) updateData();
            musicStop();
            initData();
        } else {
            showMessage("已是最后一个");
        }
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        boolean isSeekBarChanging = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is in milliseconds, because playSong sets the bar's max to getDuration.
            isSeekBarChanging = false;
            if (mediaPlayer != null) {
                if (!isFinish) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                } else {
                    // A player that has completed does not play again on seekTo alone, so it is
                    // started first.
                    mediaPlayer.start();
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        }
    };

    /**
     * Builds both locations from the same parts; with table_name "t1" and audioPath "a.mp3" the
     * file is /mnt/sdcard/study/t1/a.mp3 and the URL is headUrl + "/t1/a.mp3". An existing file
     * skips the download.
     */
    private void judgeAndDownloadAudio() {
        File audioFile = new File("/mnt/sdcard/study/" + table_name + "/" + audioPath);
        if (!audioFile.exists()) {
            // setup runs before each getImpl call so the downloader has a context.
            FileDownloader.setup(getContext());
            FileDownloader
                    .getImpl()
                    .create(headUrl + "/" + table_name + "/" + audioPath)
                    .setPath("/mnt/sdcard/study/" + table_name + "/" + audioPath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask baseDownloadTask) {
                            // A screen left during the download has released its player.
                            if (!isAdded()) return;
                            judgeAndDownloadLrc();
                        }

                        @Override
                        protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                            // On failure the lyric step never runs, so nothing plays for this
                            // item.
                            Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }

                        @Override
                        protected void warn(BaseDownloadTask baseDownloadTask) {

                        }
                    }).start();
        } else {
            judgeAndDownloadLrc();
        }
    }

    /**
     * Same path layout as the audio step; once the lyric file exists it is parsed and the play
     * toggle runs, so a fresh item starts playing by itself.
     */
    private void judgeAndDownloadLrc() {
        File lrcFile = new File("/mnt/sdcard/study/" + table_name + "/" + lrcPath);
        if (!lrcFile.exists()) {
            FileDownloader.setup(getContext());
            FileDownloader
                    .getImpl()
                    .create(headUrl + "/" + table_name + "/" + lrcPath)
                    .setPath("/mnt/sdcard/study/" + table_name + "/" + lrcPath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask baseDownloadTask) {
                            if (!isAdded()) return;
                            fileLRC = new File("/mnt/sdcard/study/" + table_name + "/" + lrcPath);
                            fileAudio = new File("/mnt/sdcard/study/" + table_name + "/" + audioPath);
                            try {
                                // If parsing throws, lrc keeps its earlier value; when it is null
                                // the Handler leaves the lyric lines unchanged.
                                lrc = flip.Parse(fileLRC);
                            } catch (IOException e) {
                                ConsMsg("Parse Fail.");
                                e.printStackTrace();
                                mDialog.dismiss();
                            }
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            // Item switches set isPlaying to false and musicStop clears isPause,
                            // so a new item reaches playSong here.
                            if (!isPlaying) {
                                if (fileAudio == null) {
                                    ConsMsg("NULL file.");
                                    return;
                                } else if (isPause) {
                                    mediaPlayer.start();
                                    isPause = false;
                                } else if (!mediaPlayer.isPlaying()) {
                                    playSong(fileAudio.getPath());
                                }
                                isPlaying = true;
                                btnPlay.setImageResource(R.drawable.widget_pause_normal);
                            } else {
                                if (!isPause) {
                                    mediaPlayer.pause();
                                    isPause = true;
                                    ConsMsg("mediaPlayer pause.");
                                }
                                isPlaying = false;
                                btnPlay.setImageResource(R.drawable.widget_play_normal);
                            }
                        }

                        @Override
                        protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                            Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }

                        @Override
                        protected void warn(BaseDownloadTask baseDownloadTask) {

                        }
                    }).start();
        } else {
            // The file is already on disk, so the parse-and-play steps run at once instead of in a
            // download callback.
            fileLRC = new File("/mnt/sdcard/study/" + table_name + "/" + lrcPath);
            fileAudio = new File("/mnt/sdcard/study/" + table_name + "/" + audioPath);
            try {
                lrc = flip.Parse(fileLRC);
            } catch (IOException e) {
                ConsMsg("Parse Fail.");
                e.printStackTrace();
                mDialog.dismiss();
            }
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (!isPlaying) {
                if (fileAudio == null) {
                    ConsMsg("NULL file.");
                    return;
                } else if (isPause) {
                    mediaPlayer.start();
                    isPause = false;
                } else if (!mediaPlayer.isPlaying()) {
                    playSong(fileAudio.getPath());
                }
                isPlaying = true;
                btnPlay.setImageResource(R.drawable.widget_pause_normal);
            } else {
                if (!isPause) {
                    mediaPlayer.pause();
                    isPause = true;
                    ConsMsg("mediaPlayer pause.");
                }
                isPlaying = false;
                btnPlay.setImageResource(R.drawable.widget_play_normal);
            }
        }
    }

    @Override
    protected LrcPlayerPresenter createPresenter(Context context) {
        return new LrcPlayerPresenter(context);
    }

    /**
     * Skips all work while the player is not playing, so the bar and lyrics freeze on pause.
     */
    private TimerTask timerTask = new TimerTask() {
        public void run() {
            if (mediaPlayer.isPlaying()) {
                sbPlay.setProgress(mediaPlayer.getCurrentPosition());
                Message message = new Message();
                // Message.what carries the position in milliseconds, for example 65300 for 1:05.3,
                // and the Handler looks up lyrics with it.
                message.what = mediaPlayer.getCurrentPosition();
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the fragment, so the lyric TextViews are
     * set there and not on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (lrc != null) {
                // The offsets -1, 0 and 1 fill the previous, current and next lyric views for the
                // same time.
                linePrevious.setText(lrc.getLine(msg.what, -1));
                lineCurrent.setText(lrc.getLine(msg.what, 0));
                lineNext.setText(lrc.getLine(msg.what, 1));
            }
        }
    };

    private void playSong(String path) {
        try {
            // reset, setDataSource, prepare and start must run in this order for MediaPlayer;
            // prepare is synchronous and blocks until the file is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            ConsMsg("mediaPlayer start.");
            sbPlay.setMax(mediaPlayer.getDuration());
            isFinish = false;
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reports the position reached at the end, then marks the item finished so
                    // that leaving it does not report again.
                    updateData();//更新学习进度
                    isFinish = true;
                    ConsMsg("mediaPlayer compiled.");
                }
            });
        } catch (IOException e) {
            ConsMsg("Play song fail.");
            e.printStackTrace();
        }
        lrc_p = 0;
    }

    private void musicStop() {
        // A playing or paused player is reset, so the next item does not resume the old source.
        if (mediaPlayer == null) {
            return;
        }
        // A completed player is neither playing nor paused and is left as is; playSong resets it
        // before the next load.
        if (mediaPlayer.isPlaying() || isPause) {
            mediaPlayer.reset();
            isPause = false;
            ConsMsg("mediaPlayer stop.");
        }
    }

    /**
     * The result comes back in onActivityResult under requestCode.
     */
    private void openFileIntent(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, ""), requestCode);
    }


    protected boolean NotSDPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE, though the request also asks for read access.
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    public void CheckSDPermission() {
        if (NotSDPermission()) {
            Toast.makeText(getContext(), "若無授權本程式無法運作", Toast.LENGTH_SHORT).show();
            // Request code 1 is matched in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permission state itself instead of grantResults; if the user denies, no item
        // loads.
        if (requestCode == 1 && !NotSDPermission()) initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_Play:
                if (!isPlaying) {
                    // fileAudio stays null until the first item has loaded, so play does nothing
                    // before then.
                    if (fileAudio == null) {
                        ConsMsg("NULL file.");
                        return;
                    } else if (isPause) {
                        mediaPlayer.start();
                        isPause = false;
                    } else if (!mediaPlayer.isPlaying()) {
                        playSong(fileAudio.getPath());
                    }
                    isPlaying = true;
                    btnPlay.setImageResource(R.drawable.widget_pause_normal);
                } else {
                    if (!isPause) {
                        mediaPlayer.pause();
                        isPause = true;
                        ConsMsg("mediaPlayer pause.");
                    }
                    isPlaying = false;
                    btnPlay.setImageResource(R.drawable.widget_play_normal);
                }
                break;
            case R.id.button_pre:
                onClickToPre();
                break;
            case R.id.button_next:
                onClickToNext();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the audio, the polling timer and the player when the fragment is destroyed.
        musicStop();
        timer.cancel();
        // Runs after musicStop; the player cannot be used again once released.
        mediaPlayer.release();
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
        // Presenter messages also end any wait, so the loading dialog is closed as well.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    //更新學習進度
    public void updateData() {
        if (mediaPlayer == null) {
            return;
        }
        // Only the position is sent, in whole seconds, and every other field is "0"; a position of
        // 125800 ms is sent as "125".
        mPresenter.modifyMarkReport("0", "0", "0", "0", "0",
                String.valueOf(mediaPlayer.getCurrentPosition() / 1000), "0");
    }

    @Override
    public void modifyMarkReportSuccess() {

    }

    public static void ConsMsg(String msg) {
    }
}
