/*
 * Declares the data-side calls behind the presenters in UserContract. Each method takes its
 * presenter's arguments in the same order and ends with a non-null callback typed to the result
 * that the view receives. login and register take a BaseCallback; every other method takes a
 * BaseLoginCallback, including send, which RegisterPresenter also uses.
 */
package com.valvolin.translator.datasource;

import android.support.annotation.NonNull;

import com.valvolin.translator.common.base.BaseCallback;
import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.datasource.bean.ClassInfo;
import com.valvolin.translator.datasource.bean.LoginInfo;
import com.valvolin.translator.datasource.bean.MyClassInfo;
import com.valvolin.translator.datasource.bean.ParentsInfo;
import com.valvolin.translator.datasource.bean.ScoreReportInfo;
import com.valvolin.translator.datasource.bean.UserInfo;

import java.util.List;

public interface UserDataSource {
    void login(String account, String password, @NonNull BaseCallback<LoginInfo> callback);

    void register(String phone, String password, String code, Integer type, @NonNull BaseCallback<LoginInfo> callback);


    void getStudentInfo(@NonNull BaseLoginCallback<UserInfo> callback);

    /**
     * As in MainPresenter.modifyLatlog, time stays a String here, and latitude and longitude also
     * travel as text.
     */
    void modifyLatlog(String latitude, String longitude, String time, @NonNull BaseLoginCallback<String> callback);

    void getClassInfo(String classCode, @NonNull BaseLoginCallback<ClassInfo> callback);

    void bindClass(String classCode, @NonNull BaseLoginCallback<String> callback);

    void send(String phone, String type, @NonNull BaseLoginCallback<String> callback);

    void updatepassword(String phone, String password, String code, @NonNull BaseLoginCallback<String> callback);

    void myParents(@NonNull BaseLoginCallback<List<ParentsInfo>> callback);

    void qrcodelink(@NonNull BaseLoginCallback<String> callback);


    /**
     * This yields one ScoreReportInfo for the startTime-to-endTime range rather than a list.
     */
    void getMarkReport(String startTime, String endTime, @NonNull BaseLoginCallback<ScoreReportInfo> callback);

    void myClasses(@NonNull BaseLoginCallback<MyClassInfo> callback);

    void modifyPersonInfo(String name, String sex, String age, @NonNull BaseLoginCallback<String> callback);
}
