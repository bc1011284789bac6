package com.valvolin.translator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.UserApi;
import com.valvolin.translator.wxapi.WXPayEntryActivity;
import com.valvolin.utils.PreferencesUtil;

import org.apache.commons.codec.digest.DigestUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;
import stub.server.VendorApi;

/**
 * What the job tests share: the stand-in server, running the main looper while the app's own
 * threads and the server work, and a signed-up user.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper, its clock moving on, until done holds or 20 s pass; answers done. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** Runs the main looper for the given time, letting other threads work meanwhile. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** A new phone number, registered with the server's verification code; its token is stored. */
    public static String signUp(Context context, String password) throws Exception {
        // Sandboxes may load this class afresh, so the number is taken from the clock, not a counter.
        String phone = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        UserApi api = ServiceGenerator.createService(context, UserApi.class);
        api.send(phone, "1").execute();
        JsonObject answer = api.register(phone, password, VendorApi.code(phone), 1).execute().body();
        String token = answer.getAsJsonObject("data").get("token").getAsString();
        PreferencesUtil.getInstance().persistentToken(context, token);
        return phone;
    }

    /** A new user's home screen: swipes to the page (0-2) of the button, taps it; the Intent it starts. */
    public static Intent fromHome(int page, int button) throws Exception {
        signUp(RuntimeEnvironment.getApplication(), "123456");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_guide)).setCurrentItem(page);
        idle(100);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the home screen opened by itself
        }
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Test only, the billing stand-in itself never pays: wxAppPay of the package answers a signed
     * order for WeChat and the user becomes a member for its days. Set as VendorApi.test, cleared afterwards.
     */
    public static VendorApi.Answer paid(String packageId, int days) {
        return (method, p, info) -> {
            if (!method.equals("wxAppPay") || !packageId.equals(p.get("package_id"))) return null;
            long now = System.currentTimeMillis();
            JsonObject order = new JsonObject();
            order.addProperty("appid", WXPayEntryActivity.APP_ID);
            order.addProperty("partnerid", "stub-partner");
            order.addProperty("prepayid", "wx" + now);
            order.addProperty("packageValue", "Sign=WXPay");
            order.addProperty("noncestr", Long.toHexString(now));
            order.addProperty("timeStamp", String.valueOf(now / 1000));
            order.addProperty("sign", DigestUtils.md5Hex(order.toString()).toUpperCase());
            info.addProperty("is_vip", 1);
            info.addProperty("auth_end_time_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now + days * 86400000L)));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1);
            answer.addProperty("msg", "下单成功");
            answer.add("data", order);
            return answer;
        };
    }
}
