/*
 * Serves the profile-completion view with two requests. infoModify saves grade, version and term
 * through the speech-evaluation data source, and getStudentInfo loads the student's UserInfo
 * through the user data source. Both data sources are fetched once in the constructor from the
 * same Context. A success goes to the matching view method, a failure to showMsg and a login
 * timeout to loginTimeOut, each only when getView() is non-null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.datasource.remote.SpeechEvaluationDataSourceRemote;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class CompleteDataPresenter extends BasePresenter<UserContract.CompleteDataView> implements UserContract.CompleteDataPresenter {

    /**
     * Used only by infoModify.
     */
    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;
    /**
     * Used only by getStudentInfo.
     */
    private UserDataSource mUserDataSource;

    public CompleteDataPresenter(Context context) {
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }


    /**
     * Parameter order is grade, version, term; all are Strings, so a swapped argument still
     * compiles.
     */
    @Override
    public void infoModify(String gradeId, String versionId, String termId) {
        // gradeId, versionId and termId travel in one request, so every call supplies all
        // three. The raw reply string is passed to infoModifySuccess.
        mSpeechEvaluationDataSource.infoModify(gradeId, versionId, termId, new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String result) {
                if (getView() != null) {
                    getView().infoModifySuccess(result);
                }
            }

            @Override
            public void callbackFail(String data) {
                // Failures of both requests share showMsg, so the view cannot tell from the call
                // which request failed.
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

    @Override
    public void getStudentInfo() {
        // Takes no arguments, so this presenter cannot choose which student is loaded.
        mUserDataSource.getStudentInfo(new BaseLoginCallback<UserInfo>() {
            @Override
            public void callbackSuccess(UserInfo userInfo) {
                if (getView() != null) {
                    getView().getStudentInfoSuccess(userInfo);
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
