/*
 * Drives the account screens end to end under Robolectric against a server started once for the
 * class. Each test opens activities with open, fills fields with type, clicks views, then waits on
 * toasts, started intents or stored preferences. Helpers share no state of their own, but toast
 * clears the shadow's recorded toasts and started consumes the activity's queue of started
 * intents, so later waits only see what came after. The preferences singleton carries the token
 * and user info between screens and between tests, which is why tests that need a clean session
 * delete or check it first.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.CompleteDataActivity;
import com.valvolin.translator.activity.ForgetPasswordActivity;
import com.valvolin.translator.activity.LoginActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.MyClassActivity;
import com.valvolin.translator.activity.MyParentsActivity;
import com.valvolin.translator.activity.PersonalActivity;
import com.valvolin.translator.activity.PersonalInformationActivity;
import com.valvolin.translator.activity.RegisterActivity;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.UserApi;
import com.valvolin.translator.datasource.bean.LoginInfo;
import com.valvolin.translator.fragment.RegisterFragment;
import com.valvolin.utils.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.server.VendorApi;

/** Accounts: log in, register, passwords, log out, an ended session, the WeChat login callback. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

    /**
     * The Robolectric application context, passed to the preference calls and to service creation.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * A single shared instance, so a token saved by one test stays visible to the next unless
     * removed.
     */
    private final PreferencesUtil prefs = PreferencesUtil.getInstance();

    /**
     * Runs once before any test in the class, so every test talks to the same running server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * setup() drives the activity through create, start and resume, so click handlers and views
     * are ready when this returns.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // Reads back what the view shows, used here to check a countdown label.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the toast, then forgets the toasts shown so far. */
    static void toast(String expected) throws InterruptedException {
        // The expected text doubles as the failure message, so a timeout names the toast that
        // never appeared.
        assertTrue(expected, TestSupport.await(() -> ShadowToast.showedToast(expected)));
        // Clearing prevents an earlier toast with the same text from satisfying a later wait.
        ShadowToast.reset();
    }

    /** Waits until the screen starts the given one (passing over others); its Intent. */
    static Intent started(Activity from, String screen) throws InterruptedException {
        // One-element array because the lambda can only capture effectively final locals yet must
        // hand back the match.
        Intent[] found = new Intent[1];
        TestSupport.await(() -> {
            // Each poll pops one intent; any that start a different screen are consumed and
            // dropped.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen)) found[0] = i;
            return found[0] != null;
        });
        // The await result is ignored; a timeout instead fails here with the screen name in the
        // message.
        assertNotNull(screen + " started", found[0]);
        return found[0];
    }

    static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        // Overload taking the class, whose fully qualified name is compared to the intent's
        // component.
        return started(from, screen.getName());
    }

    private int answer(retrofit2.Call<com.google.gson.JsonObject> call) throws Exception {
        // Runs the call synchronously and returns the integer "code" field of the JSON body; a
        // missing body or field throws.
        return call.execute().body().get("code").getAsInt();
    }

    private void logIn(String phone, String password) throws InterruptedException {
        // Passing a null intent makes Robolectric build a default one for the activity.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_login_account, phone);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.tv_login_login).performClick();
        // Succeeds only once the login screen launches MainActivity, after which login must be
        // finishing.
        started(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logIn() throws Exception {
        String phone = TestSupport.signUp(ctx, "secret1");
        // Removes the token left by signUp, so the token checked at the end can only come from
        // this screen's login.
        prefs.deleteToken(ctx);
        LoginActivity login = open(LoginActivity.class, null);
        // Clicking with both fields empty must raise the empty-account toast before any request is
        // made.
        login.findViewById(R.id.tv_login_login).performClick();
        toast("账号不能为空");
        type(login, R.id.et_login_account, phone);
        type(login, R.id.et_login_password, "wrong");
        login.findViewById(R.id.tv_login_login).performClick();
        toast("密码错误");
        logIn(phone, "secret1");
        // A fresh service call made after logging in must be answered with code 1.
        assertEquals(1, answer(ServiceGenerator.createService(ctx, UserApi.class).getStudentInfo()));  // the stored token
    }

    @Test
    public void register() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_login_register).performClick();
        RegisterActivity reg = open(RegisterActivity.class, started(login, RegisterActivity.class));
        type(reg, R.id.et_register_account, "12345");
        reg.findViewById(R.id.tv_register_captcha_send).performClick();
        toast("请输入手机号");
        // Builds an 11-digit number unique per run: microseconds modulo 100,000,000, zero-padded,
        // e.g. 1234567 becomes "01234567", giving "13901234567".
        String phone = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        type(reg, R.id.et_register_account, phone);
        reg.findViewById(R.id.tv_register_captcha_send).performClick();
        toast("验证码已发送");
        TestSupport.idle(1000);
        // Matches 0s to 59s only, e.g. "59s" one second after sending.
        assertTrue(text(reg, R.id.tv_register_captcha_send).matches("[1-5]?\\ds"));  // the 60 s countdown runs
        type(reg, R.id.et_register_password, "pw2");
        type(reg, R.id.et_register_second_password, "pw2");
        type(reg, R.id.et_register_captcha, "wrong");
        reg.findViewById(R.id.tv_register_register).performClick();
        toast("验证码错误");
        type(reg, R.id.et_register_captcha, VendorApi.code(phone));
        reg.findViewById(R.id.tv_register_register).performClick();
        // Default -1 tells a missing extra apart from the expected 0.
        assertEquals(0, started(reg, CompleteDataActivity.class).getIntExtra("speech_flag", -1));  // improve 1
        assertNotNull(prefs.getToken(ctx));

        // improve 2 (the stand-in server answers it only at login, for a complete profile): the
        // home screen through the .fragment.MainFragment alias, and broadcast_login closes login.
        RegisterFragment form = (RegisterFragment) reg.getSupportFragmentManager().findFragmentByTag("RegisterFragment");
        // Calls the fragment's success handler directly with improve set to 2 to reach the branch
        // that opens the home screen.
        form.registerSuccess(new Gson().fromJson("{\"token\":\"t\",\"improve\":2}", LoginInfo.class));
        Intent home = started(reg, "com.valvolin.translator.fragment.MainFragment");
        // Resolving the intent through the package manager shows the alias name maps to
        // MainActivity as its target.
        assertEquals(MainActivity.class.getName(), ctx.getPackageManager().resolveActivity(home, 0).activityInfo.targetActivity);
        // The && means reg is checked only after login has been seen finishing.
        assertTrue(TestSupport.await(login::isFinishing) && reg.isFinishing());
    }

    @Test
    public void resetAndChangePassword() throws Exception {
        // Starts from an account whose password is "old"; the test then changes it twice and
        // proves each by logging in.
        String phone = TestSupport.signUp(ctx, "old");
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_login_forget_password).performClick();
        RegisterActivity reset = open(RegisterActivity.class, started(login, RegisterActivity.class));
        type(reset, R.id.et_register_account, phone);
        reset.findViewById(R.id.tv_register_captcha_send).performClick();
        toast("验证码已发送");
        type(reset, R.id.et_register_password, "mid");
        type(reset, R.id.et_register_second_password, "mid");
        type(reset, R.id.et_register_captcha, VendorApi.code(phone));
        reset.findViewById(R.id.tv_register_register).performClick();
        toast("修改成功");
        // The reset screen closes itself once the reset succeeds.
        assertTrue(reset.isFinishing());
        logIn(phone, "mid");

        PersonalActivity hub = open(PersonalActivity.class, null);
        hub.findViewById(R.id.bt_personal_update_password).performClick();
        // Changing the password from the personal screen uses a different activity with its own
        // field ids.
        ForgetPasswordActivity change = open(ForgetPasswordActivity.class, started(hub, ForgetPasswordActivity.class));
        type(change, R.id.et_forget_password_account, phone);
        change.findViewById(R.id.tv_forget_password_captcha_send).performClick();
        toast("验证码已发送");
        type(change, R.id.et_forget_password_password, "new");
        type(change, R.id.et_forget_password_second_password, "new");
        type(change, R.id.et_forget_password_captcha, VendorApi.code(phone));
        change.findViewById(R.id.tv_forget_password_confirm).performClick();
        toast("密码修改成功");
        // Waited for because finishing follows the server's answer rather than the click.
        assertTrue(TestSupport.await(change::isFinishing));
        logIn(phone, "new");
    }

    @Test
    public void logOut() throws Exception {
        TestSupport.signUp(ctx, "pw");
        // signUp leaves a session in preferences, so the home screen opens logged in.
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(R.id.setting_layout).performClick();
        PersonalActivity hub = open(PersonalActivity.class, started(home, PersonalActivity.class));
        // Waiting until user info has been stored makes the later null check prove that logout
        // cleared it.
        assertTrue(TestSupport.await(() -> prefs.getUserInfo(ctx) != null));
        hub.findViewById(R.id.bt_personal_logout).performClick();
        started(hub, LoginActivity.class);
        assertNull(prefs.getToken(ctx));
        assertNull(prefs.getUserInfo(ctx));
        assertTrue(hub.isFinishing());
        assertTrue(TestSupport.await(home::isFinishing));  // broadcast_logout: back does not return home
    }

    @Test
    public void sessionEndedByServer() throws Exception {
        String phone = TestSupport.signUp(ctx, "pw");
        // The account logs in on another device: this device's token ends (code 101).
        assertEquals(1, answer(ServiceGenerator.createService(ctx, UserApi.class).login(phone, "pw")));
        // Each of these four screens, opened in turn, must send the user to login and close
        // itself.
        for (Class<? extends Activity> screen : Arrays.asList(PersonalActivity.class, PersonalInformationActivity.class,
                MyParentsActivity.class, MyClassActivity.class)) {
            Activity a = open(screen, null);
            started(a, LoginActivity.class);
            assertTrue(a.isFinishing());
        }
    }
}
