/*
 * Drives the app's presenters against StubServer the way the screens do and checks what each one
 * tells its view. Every test first registers a fresh phone number and stores the returned token
 * with PreferencesUtil. Presenters created afterwards act for whichever token is stored, which is
 * why restoring an older token makes getStudentInfo report loginTimeOut. Presenter answers arrive
 * asynchronously, so each call is followed by RecordingView.await, which pumps the Robolectric
 * main looper until one callback has been recorded. The server is started once for the class and
 * shared by all tests, so accounts must not collide.
 */
package com.valvolin.translator.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valvolin.translator.contract.BookContract;
import com.valvolin.translator.contract.PackagePayContract;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.BookListInfo;
import com.valvolin.translator.datasource.bean.GradeInfo;
import com.valvolin.translator.datasource.bean.LoginInfo;
import com.valvolin.translator.datasource.bean.PackageListInfo;
import com.valvolin.translator.datasource.bean.TaskListInfo;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.datasource.bean.WXPayPackageInfo;
import com.valvolin.utils.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import stub.server.VendorApi;

/**
 * The presenters against the stand-in server, called as the screens call them; the view records
 * what it is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    /**
     * Counter behind the generated phone numbers. It is static because JUnit builds a new instance
     * for each test, so every register call in the run gets a distinct number whatever order the
     * tests run in.
     */
    private static int sPhone;

    /** A view of every screen used here: each call is recorded as "method:value". */
    static class RecordingView implements UserContract.RegisterView, UserContract.LoginView, UserContract.PersonalView,
            SpeechEvaluationContract.TaskListView, SpeechEvaluationContract.GradeListView, BookContract.BookListView,
            PackagePayContract.PackageListView {
        /**
         * Callback names in arrival order; await takes them one at a time from the front.
         */
        final List<String> told = new ArrayList<>();
        LoginInfo loginInfo;
        /**
         * The last list handed to a success callback. It stays null when the presenter passes
         * null, which the task-list test relies on.
         */
        List<?> list;

        /** Runs the main looper until the view was told something, and answers that. */
        String await() throws InterruptedException {
            // Up to 1000 rounds of idling the main looper and sleeping 10 ms, so about ten seconds
            // at most. The loop stops at the first recorded callback, and the sleep gives work on
            // other threads time to post its answer.
            for (int i = 0; i < 1000 && told.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Fails both when nothing arrived in time and when one round of idling delivered two
            // callbacks, so each presenter call must answer exactly once.
            assertEquals("one answer", 1, told.size());
            return told.remove(0);
        }

        public void showMsg(String msg) { told.add("showMsg:" + msg); }
        public void loginTimeOut() { told.add("loginTimeOut"); }
        public void sendSuccess(String msg) { told.add("sendSuccess:" + msg); }
        public void registerSuccess(LoginInfo info) { loginInfo = info; told.add("registerSuccess"); }
        public void forgetPasswordSuccess() { told.add("forgetPasswordSuccess"); }
        public void loginSuccess(LoginInfo info) { loginInfo = info; told.add("loginSuccess"); }
        public void loginFail(String msg) { told.add("loginFail:" + msg); }
        public void getStudentInfoSuccess(UserInfo userInfo) { told.add("getStudentInfoSuccess:" + userInfo.getName()); }
        public void getTaskListSuccess(List<TaskListInfo> tasks) { list = tasks; told.add("getTaskListSuccess"); }
        public void loadMoreTaskList(List<TaskListInfo> tasks) { told.add("loadMoreTaskList"); }
        public void gradeListSuccess(List<GradeInfo> grades) { list = grades; told.add("gradeListSuccess"); }
        public void getBookContentTwoSuccess(List<BookListInfo> books) { list = books; told.add("getBookContentTwoSuccess"); }
        public void getPackageListSuccess(List<PackageListInfo> packages) { list = packages; told.add("getPackageListSuccess"); }
        public void wxAppPaySuccess(WXPayPackageInfo order) { told.add("wxAppPaySuccess"); }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so the server and the accounts it holds are shared by the
        // whole class.
        StubServer.start();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /** Registers a new phone number as RegisterFragment does (code sent, then register type 1) and keeps its token. */
    private String register(String password) throws Exception {
        // Gives eleven digits: sPhone 1 gives 13900000001, and sPhone 42 gives 13900000042.
        String phone = "139" + String.format("%08d", ++sPhone);
        RecordingView view = new RecordingView();
        RegisterPresenter presenter = new RegisterPresenter(context);
        presenter.attachView(view);
        presenter.send(phone, "1");
        // The message reads "verification code sent". Register then needs the code that VendorApi
        // reports for the same phone.
        assertEquals("sendSuccess:验证码已发送", view.await());
        presenter.register(phone, password, VendorApi.code(phone), 1);
        assertEquals("registerSuccess", view.await());
        assertEquals(1, view.loginInfo.getImprove().intValue());  // grade, version and term still to choose
        // Stored so that presenters created later act for this account; a successful login
        // overwrites it.
        PreferencesUtil.getInstance().persistentToken(context, view.loginInfo.getToken());
        return phone;
    }

    private String login(String phone, String password) throws Exception {
        RecordingView view = new RecordingView();
        LoginPresenter presenter = new LoginPresenter(context);
        presenter.attachView(view);
        presenter.login(phone, password);
        String told = view.await();
        // Only a successful login replaces the stored token. After loginFail, loginInfo is still
        // null and the token from register stays.
        if (view.loginInfo != null) PreferencesUtil.getInstance().persistentToken(context, view.loginInfo.getToken());
        return told;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String phone = register("secret1");
        String registered = PreferencesUtil.getInstance().getToken(context);
        assertEquals("loginSuccess", login(phone, "secret1"));
        // A login issues a token different from the one registration gave.
        assertNotEquals(registered, PreferencesUtil.getInstance().getToken(context));

        RecordingView view = new RecordingView();
        PersonalPresenter presenter = new PersonalPresenter(context);
        presenter.attachView(view);
        presenter.getStudentInfo();
        // A freshly registered account reports its phone number as its name.
        assertEquals("getStudentInfoSuccess:" + phone, view.await());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String phone = register("secret1");
        // 密码错误 means wrong password. The refusal arrives as loginFail, and the stored token stays
        // the one register saved.
        assertEquals("loginFail:密码错误", login(phone, "secret2"));
    }

    @Test
    public void tokenEndedByANewLoginTimesOut() throws Exception {
        String phone = register("secret1");
        String old = PreferencesUtil.getInstance().getToken(context);
        login(phone, "secret1");
        // Puts back the registration token, which the later login has ended on the server side.
        PreferencesUtil.getInstance().persistentToken(context, old);

        RecordingView view = new RecordingView();
        PersonalPresenter presenter = new PersonalPresenter(context);
        presenter.attachView(view);
        presenter.getStudentInfo();
        assertEquals("loginTimeOut", view.await());
    }

    @Test
    public void noTasksAnswer102AsAnEmptyList() throws Exception {
        register("secret1");  // in no class, so no tasks
        RecordingView view = new RecordingView();
        TaskListPresenter presenter = new TaskListPresenter(context);
        presenter.attachView(view);
        presenter.getTaskList("1", "1", "10");
        assertEquals("getTaskListSuccess", view.await());
        // The no-task answer (code 102) arrives through getTaskListSuccess rather than a failure
        // callback, and the list it carries is null.
        assertEquals(null, view.list);
    }

    @Test
    public void gradeListComesFromTheServer() throws Exception {
        register("secret1");
        RecordingView view = new RecordingView();
        GradeListPresenter presenter = new GradeListPresenter(context);
        presenter.attachView(view);
        presenter.gradeList();
        assertEquals("gradeListSuccess", view.await());
        // At least three grades must be listed, and the one at index 2 must be named 三年级 (third
        // grade).
        assertEquals("三年级", ((GradeInfo) view.list.get(2)).getGrade_name());
    }

    @Test
    public void bookListGivesTheLessonFiles() throws Exception {
        register("secret1");
        RecordingView view = new RecordingView();
        BookListPresenter presenter = new BookListPresenter(context);
        presenter.attachView(view);
        presenter.getBookContentTwo("3", "1", "1");  // grade, term, version, as BookListFragment passes them
        assertEquals("getBookContentTwoSuccess", view.await());
        BookListInfo book = (BookListInfo) view.list.get(0);
        assertEquals("unit1.lrc", book.getLrc());
        assertNotNull(book.getHead_url());
    }

    @Test
    public void wxAppPayAnswersUnpaid() throws Exception {
        register("secret1");
        RecordingView view = new RecordingView();
        PackageListPresenter presenter = new PackageListPresenter(context);
        presenter.attachView(view);
        presenter.getPackageList();
        assertEquals("getPackageListSuccess", view.await());
        // Orders the first package listed. The answer comes through showMsg, saying WeChat pay is
        // unavailable for now, not through wxAppPaySuccess.
        presenter.wxAppPay(((PackageListInfo) view.list.get(0)).getPackage_id());
        assertEquals("showMsg:微信支付暂不可用", view.await());
    }
}
