/*
 * Shows a note screen whose review button carries today's review count, with two more buttons that
 * load word or sentence notes. Each path reads rows from NoteSql into SpeechListInfo objects and
 * starts SpeechEvaluateActivity with that list as a Serializable "mList" extra and "isNote" set to
 * true. The review list is filled once in initView and kept in mList for the review button. Word
 * and sentence lists are built again on every click. The MainActivityView callbacks do nothing,
 * and no presenter is created.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.SpeechEvaluateActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.datasource.bean.SpeechListInfo;
import com.valvolin.translator.sql.NoteSql;

import darren.gcptts.view.MainActivityView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoteFragment extends BaseFragment
        implements View.OnClickListener, MainActivityView {

    private TextView review_btn;
    private ImageButton sentence_btn;
    private ImageButton word_btn;
    /**
     * True between onPause and onResume, false otherwise; it is set only by those two lifecycle
     * methods.
     */
    public boolean isPause = false;

    /**
     * Review rows loaded by queryReviewNote; the review button both shows its size and hands it to
     * SpeechEvaluateActivity.
     */
    private List<SpeechListInfo> mList = new ArrayList<>();

    /**
     * Reused for every launch; each click overwrites it with a new Intent before starting the
     * activity.
     */
    private Intent intent;

    @Override
    public void onClick(View view) {
        // The review button is checked first. Any other id falls through to sentence ("1") or word
        // ("2"), so tapping sentence_btn ends in queryWordSentence("1"). An unknown id does
        // nothing.
        int id = view.getId();
        if (id != R.id.review_btn) {
            if (id != R.id.sentence_btn) {
                if (id == R.id.word_btn) {
                    queryWordSentence("2");
                }
            } else {
                queryWordSentence("1");
            }
        } else if (this.mList.size() > 0) {
            this.intent = new Intent(getContext(), SpeechEvaluateActivity.class);
            this.intent.putExtra("isNote", true);
            this.intent.putExtra("mList", (Serializable) this.mList);
            startActivity(this.intent);
        } else {
            Toast.makeText(getContext(), "今天没有复习任务！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays the pressed animation on down and move and the released one on up. It returns false so
     * the touch is not consumed and other handlers still get it.
     */
    private View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.startAnimation(AnimationUtils.loadAnimation(NoteFragment.this.getContext(), R.anim.rfid_item_down));
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.startAnimation(AnimationUtils.loadAnimation(NoteFragment.this.getContext(), R.anim.rfid_item_up));
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                view.startAnimation(AnimationUtils.loadAnimation(NoteFragment.this.getContext(), R.anim.rfid_item_down));
            }
            return false;
        }
    };

    private void queryReviewNote() {
        // Rows are appended to mList, which is not cleared here, so the count shown afterwards is
        // the list's size after this append.
        Cursor cursor = NoteSql.getInstance(getContext()).queryReviewNote();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SpeechListInfo speechListInfo = new SpeechListInfo();
                // Column 0 is read as an int and turned into the string id, column 6 becomes the
                // Chinese text and column 2 the English text.
                speechListInfo.setId("" + cursor.getInt(0));
                speechListInfo.setTxt_chinese(cursor.getString(6));
                speechListInfo.setTxt_english(cursor.getString(2));
                this.mList.add(speechListInfo);
            }
        }
        // Closed on both branches, including when the query returned no rows.
        cursor.close();
    }

    /**
     * An activity starts only when the query returned at least one row. Otherwise a "no notes"
     * toast is shown. Rows go into a list of their own, with the same column layout as
     * queryReviewNote, so the review list stays as it is.
     */
    private void queryWordSentence(String type) {
        // A fresh list for each click, so a word query after a sentence query does not mix their
        // rows.
        List<SpeechListInfo> notes = new ArrayList<>();
        Cursor cursor = NoteSql.getInstance(getContext()).queryWordSentenceNote(type);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SpeechListInfo speechListInfo = new SpeechListInfo();
                speechListInfo.setId("" + cursor.getInt(0));
                speechListInfo.setTxt_chinese(cursor.getString(6));
                speechListInfo.setTxt_english(cursor.getString(2));
                notes.add(speechListInfo);
            }
            this.intent = new Intent(getContext(), SpeechEvaluateActivity.class);
            this.intent.putExtra("isNote", true);
            this.intent.putExtra("mList", (Serializable) notes);
            startActivity(this.intent);
        } else {
            Toast.makeText(getContext(), "没有笔记！", Toast.LENGTH_SHORT).show();
        }
        // Closed after startActivity; the rows were already copied into notes, so the activity
        // does not depend on the cursor.
        cursor.close();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        this.review_btn = view.findViewById(R.id.review_btn);
        this.word_btn = view.findViewById(R.id.word_btn);
        this.sentence_btn = view.findViewById(R.id.sentence_btn);
        this.sentence_btn.setOnClickListener(this);
        this.review_btn.setOnClickListener(this);
        this.word_btn.setOnClickListener(this);
        // Must run before setText so the label shows the loaded count. With no rows the label ends
        // in 0.
        queryReviewNote();
        this.review_btn.setText("今天待复习内容：" + this.mList.size());
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The MainActivityView methods below have empty bodies, and the getters return null or 0.
     */
    @Override
    public void clearUI() {

    }

    @Override
    public void makeToast(String text, boolean indefiniteDuration) {

    }

    @Override
    public void setAdapterLanguage(String[] language) {

    }

    @Override
    public void setAdapterStyle(String[] style) {

    }

    @Override
    public void setSpinnerLanguage(String[] language) {

    }

    @Override
    public void setSpinnerStyle(String[] style) {

    }

    @Override
    public void setTextViewSampleRate(String str) {

    }

    @Override
    public void setTextViewGender(String string) {

    }

    @Override
    public String getSelectedLanguageText() {
        return null;
    }

    @Override
    public String getSelectedStyleText() {
        return null;
    }

    @Override
    public int getProgressSpeakRate() {
        return 0;
    }

    @Override
    public int getProgressPitch() {
        return 0;
    }

    /**
     * Returns null, so no presenter exists; all data in this fragment comes straight from NoteSql.
     */
    @Override
    protected BasePresenter createPresenter(Context context) {
        return null;
    }
}
