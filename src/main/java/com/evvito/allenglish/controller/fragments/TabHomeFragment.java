/*
 * Shows a random word from the allenglish_words array and looks up its meaning through
 * BaseLearningModelImpl, with this fragment as the listener. It also fetches iciba's sentence of
 * the day as raw JSON. A lookup fills mBaseWord, and a tap on the word row opens a popup from it
 * only once that has happened. The refresh icon draws a new word and starts a new lookup. Replies
 * can arrive after the view is torn down, so each callback checks its view before writing.
 */
package com.evvito.allenglish.controller.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvito.allenglish.bean.BaseWord;
import com.evvito.allenglish.bean.LeanCloudApiBean;
import com.evvito.allenglish.model.BaseLearningModel;
import com.evvito.allenglish.model.OnBaseLearningListener;
import com.evvito.allenglish.model.impl.BaseLearningModelImpl;
import com.evvito.allenglish.util.GsonRequest;
import com.evvito.allenglish.util.PlayAudio;
import com.evvito.allenglish.util.VolleySingleton;
import com.evvito.allenglish.view.BasicExplainPopupWindow;
import com.google.gson.JsonObject;
import com.valvolin.translator.R;

import java.util.List;
import java.util.Random;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Home tab: a random word with its meaning (another one on update_word, the full entry with
 * pronunciation on tapping it) and iciba's sentence of the day.
 */
public class TabHomeFragment extends Fragment implements View.OnClickListener, OnBaseLearningListener {
    LinearLayout mRandomWordLayout;
    TextView mRandomWord;
    ImageView mUpdateWord;
    TextView mRandomWordExplain;
    TextView icibaSentence;

    private Unbinder unbinder;
    private BaseLearningModel baseLearningModel;
    private PlayAudio playAudio = new PlayAudio();
    /**
     * The last successful lookup; null while a lookup is pending or after a failed one, which
     * keeps the popup from opening.
     */
    private BaseWord mBaseWord;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRandomWordLayout.setOnClickListener(this);
        mUpdateWord.setOnClickListener(this);
        baseLearningModel = new BaseLearningModelImpl(getContext(), this);
        updateWord();
        getIcibaSentence();
        return view;
    }

    /**
     * Clears mBaseWord and the meaning before the lookup starts, so a tap while the request is in
     * flight opens no popup for the previous word.
     */
    private void updateWord() {
        String[] words = getResources().getStringArray(R.array.allenglish_words);
        mBaseWord = null;
        mRandomWord.setText(words[new Random().nextInt(words.length)]);
        mRandomWordExplain.setText("");
        baseLearningModel.getDetailedWord(1, mRandomWord.getText().toString());
    }

    private void getIcibaSentence() {
        // No params are passed, so GsonRequest sends a GET; a failed request leaves the sentence
        // view as it was.
        VolleySingleton.getInstance().addToRequestQueue(new GsonRequest<JsonObject>("http://open.iciba.com/dsapi/",
                JsonObject.class, null, null,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject sentence) {
                        // The reply may come after onDestroyView has unbound the views. The note
                        // is appended on a new line only when the reply has one.
                        if (icibaSentence != null && sentence != null && sentence.has("content")) {
                            icibaSentence.setText(sentence.get("content").getAsString()
                                    + (sentence.has("note") ? "\n" + sentence.get("note").getAsString() : ""));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_word) {
            updateWord();
        } else if (v.getId() == R.id.random_word_layout) {
            // Only a word whose lookup has succeeded can be expanded.
            if (mBaseWord != null) {
                new BasicExplainPopupWindow(getActivity(), mBaseWord, playAudio).showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void onGetBaseWordSuccess(BaseWord baseWord) {
        // mBaseWord is set only while the view exists, so a reply that arrives after the view is
        // gone changes nothing.
        if (mRandomWordExplain != null) {
            mBaseWord = baseWord;
            mRandomWordExplain.setText(baseWord.means);
        }
    }

    @Override
    public void onGetBaseWordError() {
        if (mRandomWordExplain != null) {
            mRandomWordExplain.setText("翻译错误！");
        }
    }

    @Override
    public void onGetLeanCloudSuccess(List<LeanCloudApiBean.ResultsEntity> resultsEntities) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pronunciation started from the popup before the views are unbound.
        playAudio.killTTS();
        unbinder.unbind();
    }
}
