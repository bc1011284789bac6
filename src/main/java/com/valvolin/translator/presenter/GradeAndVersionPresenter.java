/*
 * Lets the grade-and-version view save a grade, version and term through infoModify on the
 * speech-evaluation data source, and read back the student's UserInfo through getStudentInfo on
 * the user data source. Both data sources come from getInstance with the constructor's Context.
 * Reply routing matches CompleteDataPresenter: success goes to the view's success method, failure
 * to showMsg and a login timeout to loginTimeOut, each only when getView() is non-null.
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

public class GradeAndVersionPresenter extends BasePresenter<UserContract.GradeAndVersionView> implements UserContract.GradeAndVersionPresenter {

    private UserDataSource mUserDataSource;
    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    public GradeAndVersionPresenter(Context context) {
        mUserDataSource = UserDataSourceRemote.getInstance(context);
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    /**
     * The argument order here is grade, version, term, while getBookContentTwo in
     * BookListPresenter takes grade, term, version. All three are Strings, so swapping them
     * compiles without error.
     */
    @Override
    public void infoModify(String gradeId, String versionId, String termId) {
        // The grade, version and term are sent together, so a call that changes only one still has
        // to pass the other two.
        mSpeechEvaluationDataSource.infoModify(gradeId, versionId, termId, new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String result) {
                if (getView() != null) {
                    // result is the raw reply string; nothing here parses it.
                    getView().infoModifySuccess(result);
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

    @Override
    public void getStudentInfo() {
        // Takes no arguments, so this presenter cannot pick which student is loaded.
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
