/*
 * Declares view and presenter pairs for account and profile screens: login, registration, password
 * reset, student info, location, class binding, parents, score reports, QR link and personal
 * details. A presenter method starts a request, and its paired view receives the result in a
 * method usually named with a Success suffix. LoginView and RegisterView extend BaseContractView,
 * while every other view extends RequireLoginView.
 */
package com.valvolin.translator.contract;

import com.valvolin.translator.common.base.BaseContractView;
import com.valvolin.translator.common.base.RequireLoginView;
import com.valvolin.translator.datasource.bean.ClassInfo;
import com.valvolin.translator.datasource.bean.LoginInfo;
import com.valvolin.translator.datasource.bean.MyClassInfo;
import com.valvolin.translator.datasource.bean.ParentsInfo;
import com.valvolin.translator.datasource.bean.ScoreReportInfo;
import com.valvolin.translator.datasource.bean.UserInfo;

import java.util.List;

public interface UserContract {
    interface LoginView extends BaseContractView {

        void loginSuccess(LoginInfo loginInfo);

        /**
         * Failure has its own method carrying a String, unlike the other views in this contract,
         * which declare only result methods.
         */
        void loginFail(String info);
    }

    interface LoginPresenter {

        void login(String account, String password);
    }

    interface RegisterView extends BaseContractView {

        /**
         * Here sendSuccess carries the server's message, as ForgetPasswordView.sendSuccess does.
         */
        void sendSuccess(String msg);

        void registerSuccess(LoginInfo loginInfo);

        void forgetPasswordSuccess();
    }

    interface RegisterPresenter {

        /**
         * type is a String here but an Integer in register; ForgetPasswordPresenter declares the
         * same send(phone, type) shape.
         */
        void send(String phone, String type);

        /**
         * type is a boxed Integer and may be null. UserDataSource.register takes the same values
         * in the same order.
         */
        void register(String phone, String password, String code, Integer type);
    }

    interface PersonalView extends RequireLoginView {

        /**
         * getStudentInfoSuccess(UserInfo) is also declared by MainView, CompleteDataView,
         * GradeAndVersionView, ForgetPasswordView, MyClassView and ModifyUserInfoView, and each of
         * their presenters declares getStudentInfo.
         */
        void getStudentInfoSuccess(UserInfo userInfo);
    }

    interface PersonalPresenter {

        void getStudentInfo();
    }

    interface MainView extends RequireLoginView {

        void getStudentInfoSuccess(UserInfo userInfo);

        void modifyLatlogSuccess(String result);
    }

    interface MainPresenter {

        /**
         * time is the unix time in seconds.
         */
        void modifyLatlog(String latitude, String longitude, String time);

        void getStudentInfo();
    }

    interface CompleteDataView extends RequireLoginView {

        void getStudentInfoSuccess(UserInfo userInfo);

        void infoModifySuccess(String infoModify);

    }

    interface CompleteDataPresenter {

        void getStudentInfo();

        /**
         * CompleteDataPresenter and GradeAndVersionPresenter declare the same infoModify(gradeId,
         * versionId, termId). The data-source method of that name is
         * SpeechEvaluationDataSource.infoModify, with the same argument order and a String result.
         */
        void infoModify(String gradeId, String versionId, String termId);
    }

    interface ClassAddView extends RequireLoginView {

        void getClassInfoSuccess(ClassInfo classInfo);

        void bindClassSuccess(String bindClass);
    }

    interface ClassAddPresenter {

        /**
         * getClassInfo and bindClass both take the class code, so a screen can show a class by its
         * code before binding to it.
         */
        void getClassInfo(String classCode);

        void bindClass(String classCode);
    }

    /**
     * This view declares no methods, so it has only what RequireLoginView declares.
     */
    interface ClassEmptyView extends RequireLoginView {

    }

    interface ClassEmptyPresenter {

    }

    interface GradeAndVersionView extends RequireLoginView {

        void getStudentInfoSuccess(UserInfo userInfo);

        void infoModifySuccess(String result);
    }

    interface GradeAndVersionPresenter {

        void getStudentInfo();

        void infoModify(String gradeId, String versionId, String termId);
    }

    interface ForgetPasswordView extends RequireLoginView {

        void sendSuccess(String result);

        /**
         * Unlike the other result methods, this one has no Success suffix; it receives the String
         * result of ForgetPasswordPresenter.updatepassword.
         */
        void updatepassword(String result);

        void getStudentInfoSuccess(UserInfo userInfo);
    }

    interface ForgetPasswordPresenter {

        void send(String phone, String type);

        /**
         * The order is phone, password, code. UserDataSource.updatepassword takes the same order.
         */
        void updatepassword(String phone, String password, String code);

        void getStudentInfo();
    }

    interface MyParentsView extends RequireLoginView {

        void myParentsSuccess(List<ParentsInfo> parentsInfoList);
    }

    interface MyParentsPresenter {

        void myParents();
    }

    interface RechargeResultView extends RequireLoginView {

    }

    interface RechargeResultPresenter {

    }

    interface CustomerConnectView extends RequireLoginView {
    }

    interface CustomerConnectPresenter {

    }

    interface ScoreReportView extends RequireLoginView {

        void getMarkReportSuccess(ScoreReportInfo scoreReportInfo);
    }

    interface ScoreReportPresenter {

        /**
         * The range bounds are passed as Strings to UserDataSource.getMarkReport in the same
         * order.
         */
        void getMarkReport(String startTime, String endTime);
    }

    interface PersonalInformationView extends RequireLoginView {

        void qrcodelinkSuccess(String qrcodelink);
    }

    interface PersonalInformationPresenter {

        void qrcodelink();
    }

    interface MyClassView extends RequireLoginView {

        void getStudentInfoSuccess(UserInfo userInfo);

        /**
         * myClasses yields a single MyClassInfo rather than a list.
         */
        void myClassesSuccess(MyClassInfo myClassInfo);
    }

    interface MyClassPresenter {

        void getStudentInfo();

        void myClasses();
    }

    interface ModifyUserInfoView extends RequireLoginView {

        void getStudentInfoSuccess(UserInfo userInfo);

        void modifyPersonInfoSuccess(String msg);
    }

    interface ModifyUserInfoPresenter {

        void getStudentInfo();

        /**
         * UserDataSource.modifyPersonInfo takes name, sex, age in this same order.
         */
        void modifyPersonInfo(String name, String sex, String age);
    }
}
