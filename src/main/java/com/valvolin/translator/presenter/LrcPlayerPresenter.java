/*
 * Sends a mark report of seven string fields for the lyric-player view through modifyMarkReport on
 * the speech-evaluation data source. Both data sources are obtained in the constructor from the
 * given Context. Success calls modifyMarkReportSuccess with no argument, failure passes the
 * message to showMsg, and a login timeout calls loginTimeOut, each only when getView() is
 * non-null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.BookContract;
import com.valvolin.translator.datasource.BookDataSource;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.remote.BookDataSourceRemote;
import com.valvolin.translator.datasource.remote.SpeechEvaluationDataSourceRemote;

public class LrcPlayerPresenter extends BasePresenter<BookContract.LrcPlayerView> implements BookContract.LrcPlayerPresenter {

    private BookDataSource mBookDataSource;
    /**
     * Supplies the modifyMarkReport request.
     */
    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    public LrcPlayerPresenter(Context context) {
        mBookDataSource = BookDataSourceRemote.getInstance(context);
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    @Override
    public void modifyMarkReport(String wordNum, String sentenceNum, String speakNum, String mark, String fluent, String hearTime, String oralTime) {
        // All seven values are Strings and are forwarded in the declared order, so two swapped
        // arguments compile without error. This presenter does no numeric conversion or range
        // check.
        mSpeechEvaluationDataSource.modifyMarkReport(wordNum, sentenceNum, speakNum, mark, fluent,hearTime,oralTime, new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String data) {
                if (getView() != null) {
                    // The reply string is dropped; the view only learns that the request
                    // succeeded.
                    getView().modifyMarkReportSuccess();
                }
            }

            @Override
            public void callbackFail(String data) {
                if (getView() != null) {
                    getView().showMsg(data);
                }
            }

            @Override
            public void onLoginTimeOut() {
                if (getView() != null) {
                    getView().loginTimeOut();
                }
            }
        });
    }
}
