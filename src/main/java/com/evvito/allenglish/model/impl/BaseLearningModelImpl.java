/*
 * Builds an iciba getWordMean URL for the word and queues a GsonRequest for DetailedWord on the
 * shared Volley queue. It turns the reply into a BaseWord and reports to the listener given at
 * construction. Every request ends in exactly one of the two callbacks.
 */
package com.evvito.allenglish.model.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvito.allenglish.bean.BaseWord;
import com.evvito.allenglish.bean.DetailedWord;
import com.evvito.allenglish.model.BaseLearningModel;
import com.evvito.allenglish.model.OnBaseLearningListener;
import com.evvito.allenglish.util.GsonRequest;
import com.evvito.allenglish.util.VolleySingleton;

/**
 * Looks words up at iciba; the listener is called on the main thread.
 */
public class BaseLearningModelImpl implements BaseLearningModel {
    private OnBaseLearningListener mListener;

    public BaseLearningModelImpl(Context context, OnBaseLearningListener listener) {
        mListener = listener;
    }

    @Override
    public void getDetailedWord(int type, String word) {
        // The word is URL-encoded, and the timestamp parameter makes each request URL distinct.
        String url = "http://www.iciba.com/index.php?a=getWordMean&c=search&list=1&word=" + Uri.encode(word) + "&_=" + System.currentTimeMillis();
        VolleySingleton.getInstance().addToRequestQueue(new GsonRequest<DetailedWord>(url, DetailedWord.class, null, null,
                new Response.Listener<DetailedWord>() {
                    @Override
                    public void onResponse(DetailedWord detailedWord) {
                        // Gson returns null for an empty body, and a reply without baesInfo has no
                        // entry to show; both count as errors.
                        if (detailedWord == null || detailedWord.baesInfo == null) {
                            mListener.onGetBaseWordError();
                            return;
                        }
                        BaseWord baseWord = new BaseWord();
                        baseWord.word = detailedWord.baesInfo.word_name;
                        // Only the first symbol group is used. Without any groups, the BaseWord
                        // carries just the word, with null meanings and phonetics, and is still
                        // reported as a success.
                        if (detailedWord.baesInfo.symbols != null && !detailedWord.baesInfo.symbols.isEmpty()) {
                            DetailedWord.BaesInfoEntity.SymbolsEntity symbol = detailedWord.baesInfo.symbols.get(0);
                            StringBuilder sb = new StringBuilder();
                            if (symbol.parts != null) {
                                for (DetailedWord.BaesInfoEntity.SymbolsEntity.PartsEntity part : symbol.parts) {
                                    // Each part becomes one line, with its label directly followed
                                    // by its meanings joined by ", ". For example, part "n." with
                                    // means ["apple", "fruit"] gives "n.apple, fruit".
                                    sb.append(part.part).append(TextUtils.join(", ", part.means)).append("\n");
                                }
                            }
                            // trim drops the newline after the last part.
                            baseWord.means = sb.toString().trim();
                            // The brackets are added here, so BaseWord always holds bracketed
                            // phonetics.
                            baseWord.ph_en = "[" + symbol.ph_en + "]";
                            baseWord.ph_am = "[" + symbol.ph_am + "]";
                        }
                        mListener.onGetBaseWordSuccess(baseWord);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and parse errors from GsonRequest both arrive here.
                        mListener.onGetBaseWordError();
                    }
                }));
    }
}
