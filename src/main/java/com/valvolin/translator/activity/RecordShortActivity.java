/*
 * Records short voice clips with BaiduSpeech, lists them, and plays them back. Holding the button
 * adds a row and starts recognition with a time-stamped file name, and releasing it stops
 * recognition. Recognized text comes back through mHandler, which adds final sentences to the row
 * being recorded. files and labels are parallel lists indexed like the list rows: one holds the
 * file name to play, the other the text shown. Tapping a row plays its file as raw 16 kHz mono
 * 16-bit PCM on a background thread.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolin.translator.R;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.ocrxunfei.FileUtil;
import com.valvolin.translator.other.BaiduSpeech;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 短语音记录：按住录音，录音存到 recordDirectory（16k 单声道 pcm），识别的文字显示在列表里，点一条播放
 */
public class RecordShortActivity extends Activity {

    /**
     * Lives on external storage, so reading existing clips depends on that storage being
     * available.
     */
    public static String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/record";
    private List<String> files = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView record_list;
    private TextView record_result;
    /**
     * Index of the row being recorded; -1 until the first press, so results before that are not
     * attached to any row.
     */
    private int currentRow = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_short);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        File dir = new File(recordDirectory);
        // mkdirs does nothing if the folder exists; list returns null if the path is not a
        // readable directory, hence the check below.
        dir.mkdirs();
        String[] names = dir.list();
        if (names != null) {
            // Existing clips show their file name as the label, in whatever order dir.list
            // returns.
            for (String name : names) {
                files.add(name);
                labels.add(name);
            }
        }
        record_result = findViewById(R.id.record_result);
        record_list = findViewById(R.id.record_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels);
        record_list.setAdapter(adapter);
        record_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(new File(recordDirectory, files.get(position)));
            }
        });
        final Button record_btn = findViewById(R.id.record_btn);
        record_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Recording starts only when both MainFragment checks pass; otherwise only the
                    // unauthorized toast is shown.
                    if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1) {
                        Date now = new Date();
                        // The file name carries date and time to the second, while the label below
                        // shows only the time.
                        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now) + ".pcm";
                        files.add(fileName);
                        labels.add(new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
                        // Points at the new row so that final sentences of this clip are appended
                        // to it.
                        currentRow = labels.size() - 1;
                        adapter.notifyDataSetChanged();
                        BaiduSpeech.getInstance(RecordShortActivity.this).start(new BaiduSpeech.BaiduSpeechListener() {
                            @Override
                            public void setResult(String result) {
                                mHandler.obtainMessage(0, result).sendToTarget();
                            }
                        }, 0, LanguageActivity.languageBeanAi.getBaiduSpeech(), fileName);
                        record_btn.setText("松开结束");
                    } else {
                        Toast.makeText(RecordShortActivity.this, getResources().getString(R.string.unauthorized), Toast.LENGTH_SHORT).show();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    BaiduSpeech.getInstance(RecordShortActivity.this).stop();
                    record_btn.setText("按住录音");
                }
                // Consuming ACTION_DOWN is what makes the later ACTION_UP and ACTION_CANCEL reach
                // this listener.
                return true;
            }
        });
    }

    /**
     * Partial text shows above the list; each final sentence of the clip being recorded is added to
     * its row.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            // Example: "final:hello" on a row labelled "12:30:05" makes it "12:30:05 hello"; a
            // final result with no row yet falls through to the checks below.
            if (result.startsWith("final:") && currentRow >= 0) {
                labels.set(currentRow, labels.get(currentRow) + " " + result.replace("final:", ""));
                adapter.notifyDataSetChanged();
                record_result.setText("");
            } else if (result.contains("neterr")) {
                Toast.makeText(RecordShortActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
            } else if (!"asr.exit".equals(result)) {
                record_result.setText(result);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels recognition so it does not continue after the screen is gone.
        BaiduSpeech.getInstance(this).cancel();
    }

    private void play(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] pcm = FileUtil.read(file.getPath());
                    // The buffer is at least 1024 bytes even if the reported minimum is smaller or
                    // an error code.
                    int minSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 1024), AudioTrack.MODE_STREAM);
                    track.play();
                    // In stream mode, write blocks until the whole clip has been handed over,
                    // which is why playback runs off the UI thread.
                    track.write(pcm, 0, pcm.length);
                    track.stop();
                    track.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
