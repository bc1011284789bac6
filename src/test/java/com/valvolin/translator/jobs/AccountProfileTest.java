/*
 * Robolectric tests of the account and profile screens against the local test server. Each test
 * except contactUs signs up a fresh user, and each opens activities through AccountSessionTest's
 * helpers and clicks views. Results between activities are passed by hand with receiveResult.
 * TestSupport.await runs the main looper while network work finishes on other threads. studentInfo
 * confirms what the server actually stored.
 */
package com.valvolin.translator.jobs;

import static com.valvolin.translator.jobs.AccountSessionTest.open;
import static com.valvolin.translator.jobs.AccountSessionTest.started;
import static com.valvolin.translator.jobs.AccountSessionTest.text;
import static com.valvolin.translator.jobs.AccountSessionTest.toast;
import static com.valvolin.translator.jobs.AccountSessionTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.BookListActivity;
import com.valvolin.translator.activity.ClassAddActivity;
import com.valvolin.translator.activity.ClassEmptyActivity;
import com.valvolin.translator.activity.CompleteDataActivity;
import com.valvolin.translator.activity.CustomerConnectActivity;
import com.valvolin.translator.activity.ForgetPasswordActivity;
import com.valvolin.translator.activity.GradeAndVersionActivity;
import com.valvolin.translator.activity.GradeListActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.ModifyUserInfoActivity;
import com.valvolin.translator.activity.MyClassActivity;
import com.valvolin.translator.activity.MyParentsActivity;
import com.valvolin.translator.activity.PackageListActivity;
import com.valvolin.translator.activity.PersonalActivity;
import com.valvolin.translator.activity.PersonalInformationActivity;
import com.valvolin.translator.activity.ScoreReportActivity;
import com.valvolin.translator.activity.SettingActivity;
import com.valvolin.translator.activity.TermListActivity;
import com.valvolin.translator.activity.VersionListActivity;
import com.valvolin.translator.api.PackagePayApi;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.UserApi;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.utils.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.server.VendorApi;

/** Profile, profile hub, personal information, parents, class and contact screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    /**
     * The application context is shared with the screens under test, so the token stored by signUp
     * is the one the screens send.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final PreferencesUtil prefs = PreferencesUtil.getInstance();

    /**
     * Started once for the class, before any test signs up.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Reads the profile the server holds for the most recently stored token, to check what a
     * screen saved.
     */
    private JsonObject studentInfo() throws Exception {
        return ServiceGenerator.createService(ctx, UserApi.class).getStudentInfo().execute().body().getAsJsonObject("data");
    }

    /**
     * speech_flag chooses CompleteDataActivity's path: the test uses 0 for the path after
     * registering and 1 for the path from speech evaluation.
     */
    private static Intent flag(int speechFlag) {
        return new Intent().putExtra("speech_flag", speechFlag);
    }

    /** Opens the picker of the button, taps its row and hands the choice back. */
    private static void pick(Activity host, int button, Class<? extends Activity> list, int row) throws Exception {
        // The picker's rows load asynchronously, so the test waits until the wanted row exists.
        // The click goes to the row's first child, which must finish the picker with a result.
        host.findViewById(button).performClick();
        Intent request = started(host, list);
        Activity picker = open(list, request);
        RecyclerView rows = picker.findViewById(R.id.rv_common);
        assertTrue(TestSupport.await(() -> rows.getChildCount() > row));
        ((ViewGroup) rows.getChildAt(row)).getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        // Copies the finished picker's result code and data into the host's onActivityResult.
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void completeProfile() throws Exception {
        TestSupport.signUp(ctx, "pw");
        CompleteDataActivity afterRegister = open(CompleteDataActivity.class, flag(0));
        // Confirming before anything is chosen is refused with a toast.
        afterRegister.findViewById(R.id.tv_complete_confirm).performClick();
        toast("请选择版本");
        // Grade row 2 with version row 0 and term row 0 form the combined text asserted below.
        pick(afterRegister, R.id.tv_complete_grade, GradeListActivity.class, 2);
        pick(afterRegister, R.id.tv_complete_version, VersionListActivity.class, 0);
        pick(afterRegister, R.id.tv_complete_term, TermListActivity.class, 0);
        assertEquals("三年级人教版上学期", text(afterRegister, R.id.tv_complete_grade)
                + text(afterRegister, R.id.tv_complete_version) + text(afterRegister, R.id.tv_complete_term));
        afterRegister.findViewById(R.id.tv_complete_confirm).performClick();
        toast("设置成功");
        // The first save goes on to the home screen, and the grade reaches the server.
        started(afterRegister, MainActivity.class);
        assertEquals("三年级", studentInfo().get("grade_name").getAsString());

        // From the home screen's book button: the stored choice, changed, goes to the book list unsaved.
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(R.id.btn_flow).performClick();
        Intent bookButton = started(home, CompleteDataActivity.class);
        // The book screen's preselected choices come from this stored profile, so it must be
        // present before the screen opens.
        assertTrue(TestSupport.await(() -> prefs.getUserInfo(ctx) != null));  // the home screen stored the profile
        CompleteDataActivity books = open(CompleteDataActivity.class, bookButton);
        assertEquals("人教版", text(books, R.id.tv_complete_version));
        // Grade row 3 changes only this screen's choice; the term still comes from the stored
        // profile.
        pick(books, R.id.tv_complete_grade, GradeListActivity.class, 3);
        books.findViewById(R.id.tv_complete_confirm).performClick();
        CompleteDataInfo chosen = (CompleteDataInfo) started(books, BookListActivity.class).getSerializableExtra("book_data");
        assertEquals("四年级上学期", chosen.getGrade_name() + chosen.getTerm_name());
        // The server keeps the earlier grade, showing that this path does not save.
        assertEquals("三年级", studentInfo().get("grade_name").getAsString());

        // From speech evaluation: saved, the profile fetched and stored, result 858.
        CompleteDataActivity speech = open(CompleteDataActivity.class, flag(1));
        pick(speech, R.id.tv_complete_term, TermListActivity.class, 1);
        speech.findViewById(R.id.tv_complete_confirm).performClick();
        // Saving and refetching run off the main thread, so finishing is awaited.
        assertTrue(TestSupport.await(speech::isFinishing));
        assertEquals(858, shadowOf(speech).getResultCode());
        // The stored profile now carries the term from row 1.
        assertEquals("下学期", prefs.getUserInfo(ctx).getTerm_name());
    }

    @Test
    public void profileHub() throws Exception {
        // signUp returns the phone number, which the hub shows as the name until one is set.
        String phone = TestSupport.signUp(ctx, "pw");
        PersonalActivity hub = open(PersonalActivity.class, null);
        assertTrue(TestSupport.await(() -> text(hub, R.id.tv_personal_name).equals("名称：" + phone)));
        assertEquals("ID：" + studentInfo().get("id").getAsString(), text(hub, R.id.tv_personal_id));
        // A new user is not a member, so the member line and its button show the non-member texts.
        assertEquals("您还不是会员开通", text(hub, R.id.tv_personal_member_date) + text(hub, R.id.tv_personal_member_pay));
        int[] buttons = {R.id.bt_personal_info, R.id.bt_personal_set, R.id.bt_personal_class, R.id.bt_personal_score,
                R.id.bt_personal_version, R.id.bt_personal_parents, R.id.bt_personal_update_password,
                R.id.bt_personal_customer_connect, R.id.tv_personal_member_pay};
        Class<?>[] screens = {PersonalInformationActivity.class, SettingActivity.class, ClassEmptyActivity.class,
                ScoreReportActivity.class, GradeAndVersionActivity.class, MyParentsActivity.class, ForgetPasswordActivity.class,
                CustomerConnectActivity.class, PackageListActivity.class};
        Intent pay = null;
        // buttons and screens are parallel arrays; started checks that each click opens the screen
        // at the same index. pay ends holding the package screen's intent, whose result is
        // returned below.
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            pay = started(hub, screens[i]);
        }
        // Back from the package screen after paying: the member line is read again.
        VendorApi.test = TestSupport.paid("1", 30);
        try {
            // The payment makes the server record 30 days of membership. The hub learns of it only
            // when the package screen's result arrives and it reloads.
            ServiceGenerator.createService(ctx, PackagePayApi.class).wxAppPay("1").execute();
        } finally {
            VendorApi.test = null;
        }
        shadowOf(hub).receiveResult(pay, Activity.RESULT_OK, null);
        assertTrue(TestSupport.await(() -> text(hub, R.id.tv_personal_member_pay).equals("充值")));
        assertEquals("VIP会员：" + studentInfo().get("auth_end_time_date").getAsString() + "到期",
                text(hub, R.id.tv_personal_member_date));
    }

    @Test
    public void personalInformationAndName() throws Exception {
        String phone = TestSupport.signUp(ctx, "pw");
        PersonalActivity hub = open(PersonalActivity.class, null);
        // The information screen reads the stored profile, so the hub must have saved it first.
        assertTrue(TestSupport.await(() -> prefs.getUserInfo(ctx) != null));
        hub.findViewById(R.id.bt_personal_info).performClick();
        PersonalInformationActivity info = open(PersonalInformationActivity.class, started(hub, PersonalInformationActivity.class));
        assertEquals(phone, text(info, R.id.tv_pi_name));
        ImageView qr = info.findViewById(R.id.iv_pi_qrcode);
        // The QR image is made asynchronously. Its pixels are decoded with ZXing to check that the
        // link carries this student's id.
        assertTrue(TestSupport.await(() -> qr.getDrawable() instanceof BitmapDrawable));
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("https://www.vendor.example/parent/bind?student=" + studentInfo().get("id").getAsString(), link);

        info.findViewById(R.id.rtl_pi_name).performClick();
        Intent edit = started(info, ModifyUserInfoActivity.class);
        ModifyUserInfoActivity name = open(ModifyUserInfoActivity.class, edit);
        assertEquals(phone, text(name, R.id.et_mu_info));
        type(name, R.id.et_mu_info, "小明");
        name.findViewById(R.id.rtl_mu_confirm).performClick();
        assertTrue(TestSupport.await(name::isFinishing));
        // The result is delivered as RESULT_CANCELED, yet the new name is expected, so the screen
        // must show the new name whatever the code.
        shadowOf(info).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertEquals("小明", text(info, R.id.tv_pi_name));
    }

    @Test
    public void parents() throws Exception {
        TestSupport.signUp(ctx, "pw");
        open(MyParentsActivity.class, null);
        // With no parent bound yet, the screen reports this with a toast.
        toast("暂无绑定的家长");
        // A parent scans the student's QR code with the parents' app.
        String link = ServiceGenerator.createService(ctx, UserApi.class).qrcodelink().execute().body().get("data").getAsString();
        HttpUrl scan = HttpUrl.parse(link).newBuilder().addQueryParameter("parent_name", "张爸爸").build();
        new OkHttpClient().newCall(new Request.Builder().url(scan).build()).execute().close();
        // A new instance is opened so the list is fetched after the binding.
        MyParentsActivity list = open(MyParentsActivity.class, null);
        assertEquals("我的家长", text(list, R.id.tv_back_title));
        RecyclerView rows = list.findViewById(R.id.rv_common);
        assertTrue(TestSupport.await(() -> rows.getChildCount() == 1));
        assertEquals("张爸爸", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_mp_name)).getText().toString());
    }

    @Test
    public void joinClass() throws Exception {
        TestSupport.signUp(ctx, "pw");
        ClassEmptyActivity empty = open(ClassEmptyActivity.class, null);
        empty.findViewById(R.id.iv_class_empty_add).performClick();
        ClassAddActivity add = open(ClassAddActivity.class, started(empty, ClassAddActivity.class));
        // Opening the add screen finishes the empty-class screen.
        assertTrue(empty.isFinishing());
        // Typing a code triggers a class lookup; its preview is awaited.
        type(add, R.id.et_class_add, "300201");
        assertTrue(TestSupport.await(() -> text(add, R.id.tv_class_add_class_name).equals("三年级2班")));
        assertEquals("李老师", text(add, R.id.tv_class_add_head_teacher));
        type(add, R.id.et_class_add, "3002019");  // no such class (102): the preview clears
        assertTrue(TestSupport.await(() -> text(add, R.id.tv_class_add_class_name).isEmpty()));
        type(add, R.id.et_class_add, "400101");
        // The joined code differs from the previewed one, and the class screen must show the
        // joined class.
        add.findViewById(R.id.tv_class_add_confirm).performClick();
        toast("加入班级成功");
        MyClassActivity mine = open(MyClassActivity.class, started(add, MyClassActivity.class));
        assertTrue(TestSupport.await(() -> text(mine, R.id.tv_mc_head_teacher).equals("王老师")));
        assertEquals("四年级1班", text(mine, R.id.tv_mc_class_name));
    }

    @Test
    public void contactUs() throws Exception {
        // This test needs no signed-up user.
        CustomerConnectActivity contact = open(CustomerConnectActivity.class, null);
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        contact.findViewById(R.id.tv_cc_qq_copy).performClick();
        toast("已复制到剪切板，请前往QQ添加");
        // Each copy button puts its shown text on the clipboard; the second copy replaces the
        // first.
        assertEquals(text(contact, R.id.tv_cc_qq), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        contact.findViewById(R.id.tv_cc_wechat_copy).performClick();
        toast("已复制到剪切板，请前往微信添加");
        assertEquals(text(contact, R.id.tv_cc_wechat), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
