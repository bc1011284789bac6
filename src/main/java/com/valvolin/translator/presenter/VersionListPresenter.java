/*
 * Fetches the version list from the speech-evaluation data source and forwards the outcome to the
 * attached view. The list goes to versionListSuccess on success, a failure message goes to
 * showMsg, and a login timeout goes to loginTimeOut.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.bean.VersionInfo;
import com.valvolin.translator.datasource.remote.SpeechEvaluationDataSourceRemote;

import java.util.List;

public class VersionListPresenter extends BasePresenter<SpeechEvaluationContract.VersionListView>

    implements SpeechEvaluationContract.VersionListPresenter {
    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    /**
     * The data source is taken from the remote implementation's getInstance, using the context
     * passed here.
     */
    public VersionListPresenter(Context context) {
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    @Override
    public void versionList() {
        // Every branch skips the view call when getView() returns null, so a response that arrives
        // with no attached view is discarded.
        mSpeechEvaluationDataSource.versionList(new BaseLoginCallback<List<VersionInfo>>() {
            @Override
            public void callbackSuccess(List<VersionInfo> result) {
                if (getView() != null) {
                    getView().versionListSuccess(result);
                }
            }

            @Override
            public void callbackFail(String result) {
                if (getView() != null) {
                    getView().showMsg(result);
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
