/*
 * Translation tab. Trimmed input, typed or loaded from a picked text file, goes to translate. Text
 * that contains Chinese characters or a space is sent to TranslationBaidu. A single word goes to
 * the iciba lookup, whose reply comes back through the OnBaseLearningListener methods. Both paths
 * write mTranslationResult and set readText and readVoicer, which the read button hands to the
 * shared TtsOnline instance. Copy and share act on whatever the result view shows.
 */
package com.evvito.allenglish.controller.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvito.allenglish.bean.BaseWord;
import com.evvito.allenglish.bean.LeanCloudApiBean;
import com.evvito.allenglish.model.OnBaseLearningListener;
import com.evvito.allenglish.model.impl.BaseLearningModelImpl;
import com.valvolin.iflytek.speech.online.TtsOnline;
import com.valvolin.translation.TranslationBaidu;
import com.valvolin.translator.R;
import com.valvolin.translator.activity.LanguageActivity;
import com.valvolin.translator.datasource.bean.LanguageBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Translation tab: text (typed or loaded from a text file) is translated as TranslateActivity does
 * it (Chinese or several words by Baidu, a single word by the iciba lookup); the result can be
 * read aloud, copied, shared and expanded.
 */
public class TabTranslationFragment extends Fragment implements View.OnClickListener, OnBaseLearningListener {
    /**
     * Matched in onActivityResult to tell the file picker's result apart from others.
     */
    private static final int REQUEST_LOAD_FILE = 1;
    /**
     * The result view is capped at this many lines until the expand button is toggled.
     */
    private static final int COLLAPSED_LINES = 6;

    TextView mTranslationSource;
    TextView mTranslate;
    EditText mInputTranslationText;
    ImageView mClearInput;
    ImageView mLoadFile;
    TextView mTranslationResult;
    ImageView mRead;
    ImageView mCopy;
    ImageView mShare;
    ImageView mExpand;

    private Unbinder unbinder;
    private TranslationBaidu mTranslationBaidu;
    private BaseLearningModelImpl baseLearningModel;
    /**
     * Flips on each expand tap and is not reset by a new translation.
     */
    private boolean expanded;
    /** What mRead speaks and with which iFlytek voice. */
    private String readText;
    private String readVoicer;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_translation, container, false);
        unbinder = ButterKnife.bind(this, view);
        for (View v : new View[]{mTranslate, mClearInput, mLoadFile, mRead, mCopy, mShare, mExpand}) {
            v.setOnClickListener(this);
        }
        mTranslationResult.setMaxLines(COLLAPSED_LINES);
        mTranslationBaidu = new TranslationBaidu(getContext());
        baseLearningModel = new BaseLearningModelImpl(getContext(), this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Read once before dispatch, so copy and share take the displayed text, including an error
        // message such as 翻译错误！.
        String result = mTranslationResult.getText().toString();
        if (v.getId() == R.id.translate) {
            translate(mInputTranslationText.getText().toString().trim());
        } else if (v.getId() == R.id.clear_input) {
            mInputTranslationText.setText("");
            mTranslationResult.setText("");
            // Clearing readText makes the read button do nothing until a new result arrives.
            readText = null;
        } else if (v.getId() == R.id.load_file) {
            // Opens a picker for openable plain-text documents; the chosen URI is read in
            // onActivityResult.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("text/plain");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_LOAD_FILE);
        } else if (v.getId() == R.id.read) {
            if (!TextUtils.isEmpty(readText)) {
                // voicer is a static field of TtsOnline, also set by PlayAudio, so it is set right
                // before each use. When readVoicer is empty, whatever voice was set last stays in
                // effect.
                if (!TextUtils.isEmpty(readVoicer)) {
                    TtsOnline.voicer = readVoicer;
                }
                // Stops what is being spoken before readText starts.
                TtsOnline.getInstance(getContext().getApplicationContext()).stopSpeaking();
                TtsOnline.getInstance(getContext().getApplicationContext()).playTts(readText, null);
            }
        } else if (v.getId() == R.id.copy) {
            if (!TextUtils.isEmpty(result)) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("translation", result));
                Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.share) {
            if (!TextUtils.isEmpty(result)) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, result);
                startActivity(Intent.createChooser(share, "分享"));
            }
        } else if (v.getId() == R.id.expand) {
            expanded = !expanded;
            // Integer.MAX_VALUE lifts the line cap entirely.
            mTranslationResult.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        }
    }

    /**
     * Empty input returns early and leaves the previous result in place. Otherwise the old result
     * and readText are cleared first, so the read button cannot speak a result that belongs to
     * earlier text.
     */
    private void translate(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        readText = null;
        mTranslationResult.setText("");
        // One character in the range U+4E00 to U+9FA5 is enough to treat the text as Chinese and
        // swap the direction.
        boolean isChina = Pattern.compile("[\u4e00-\u9fa5]").matcher(text).find();
        final LanguageBean from = isChina ? LanguageActivity.languageBean3 : LanguageActivity.languageBean4;
        final LanguageBean to = isChina ? LanguageActivity.languageBean4 : LanguageActivity.languageBean3;
        mTranslationSource.setText(from.getLanguageName2() + " → " + to.getLanguageName2());
        // Examples: "你好" and "hello world" go to Baidu, while "hello." has no space and no
        // Chinese, so it goes to the lookup as "hello".
        if (isChina || text.contains(" ")) {
            mTranslationBaidu.tranThread(text, new TranslationBaidu.BaiduListener() {
                @Override
                public void setResult(final String s) {
                    // The Baidu reply is moved to the UI thread through the activity; once the
                    // fragment is detached, getActivity returns null and the reply is dropped.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been unbound between the post and the run.
                            if (mTranslationResult != null) {
                                mTranslationResult.setText(s);
                                readText = s;
                                // The target language's iFlytek voice reads the result.
                                readVoicer = to.getXunfeiVoice();
                            }
                        }
                    });
                }
            }, isChina);
        } else {
            // Periods are stripped so that a word typed with a full stop can still be looked up.
            baseLearningModel.getDetailedWord(1, text.replace(".", ""));
        }
    }

    @Override
    public void onGetBaseWordSuccess(BaseWord baseWord) {
        if (mTranslationResult != null) {
            // toString puts the word, its phonetics and its meanings on separate lines, but only
            // the bare word is read aloud, in the same voice PlayAudio uses.
            mTranslationResult.setText(baseWord.toString());
            readText = baseWord.word;
            readVoicer = "catherine";
        }
    }

    @Override
    public void onGetBaseWordError() {
        if (mTranslationResult != null) {
            mTranslationResult.setText("翻译错误！");
        }
    }

    @Override
    public void onGetLeanCloudSuccess(List<LeanCloudApiBean.ResultsEntity> resultsEntities) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this fragment's own picker request when it returned OK with a document URI.
        if (requestCode == REQUEST_LOAD_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream on success and on failure alike.
            try (InputStream in = getContext().getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies the whole file into memory in 4096-byte chunks until read reports the end
                // of the stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 and only fill the input box; the user still has
                // to tap translate.
                mInputTranslationText.setText(out.toString("UTF-8"));
            } catch (IOException e) {
                Toast.makeText(getContext(), "文件读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
