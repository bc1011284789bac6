/*
 * Buys a membership package end to end. The personal screen opens the package list, where the
 * second package is selected. Payment is then tried twice: first with VendorApi.test unset, which
 * ends in an unavailable-payment toast, then with a paid order set. The fragment's private IWXAPI
 * is swapped by reflection for a proxy that forwards each call to the real SDK object and records
 * sendReq's request and answer, so the PayReq the app builds can be inspected. The @After hook
 * resets VendorApi.test so the paid answer cannot reach other tests.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.PackageListActivity;
import com.valvolin.translator.activity.PersonalActivity;
import com.valvolin.translator.adapter.PackageListAdapter;
import com.valvolin.translator.fragment.PackageListFragment;
import com.valvolin.translator.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.server.VendorApi;

/** Buying a membership package from the personal screen: unpaid, then (test only) paid. */
@RunWith(RobolectricTestRunner.class)
public class PayPackagesTest {

    @After
    public void unpaid() {
        VendorApi.test = null;
    }

    @Test
    public void buyPackage() throws Exception {
        TestSupport.startServer();
        TestSupport.signUp(RuntimeEnvironment.getApplication(), "123456");
        Activity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.tv_personal_member_pay).performClick();
        Intent opened = shadowOf(personal).getNextStartedActivity();
        PackageListActivity screen = Robolectric.buildActivity(PackageListActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.tv_package_list);
        PackageListAdapter adapter = (PackageListAdapter) list.getAdapter();
        // Waits until the third row is laid out, so rows 0 to 2 exist before any flag is read or
        // row clicked.
        assertTrue(TestSupport.await(() -> list.findViewHolderForAdapterPosition(2) != null));
        // The first package starts checked. Clicking row 1 moves the single check, leaving row 0
        // at 0 and row 1 at 1.
        assertEquals(1, adapter.getItem(0).getCheckFlag());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_pl_layout).performClick();
        assertEquals(0, adapter.getItem(0).getCheckFlag());
        assertEquals(1, adapter.getItem(1).getCheckFlag());

        // The fragment's WeChat API, watched: what the code hands to sendReq, and what the SDK answers.
        PackageListFragment fragment = (PackageListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(PackageListFragment.class.getSimpleName());
        // The field is private, so it is opened with setAccessible, and the original SDK object is
        // kept so the proxy can still delegate to it.
        Field field = PackageListFragment.class.getDeclaredField("mIWXAPI");
        field.setAccessible(true);
        IWXAPI sdk = (IWXAPI) field.get(fragment);
        List<Object> sent = new ArrayList<>();
        // Each call is forwarded with m.invoke, so the fragment still gets the SDK's real answers.
        // Only sendReq is recorded, with its request at sent[0] and its boolean result at sent[1].
        field.set(fragment, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
            Object answer = m.invoke(sdk, a);
            if (m.getName().equals("sendReq")) {
                sent.add(a[0]);
                sent.add(answer);
            }
            return answer;
        }));

        TextView confirm = screen.findViewById(R.id.tv_package_list_confirm);
        confirm.performClick();
        // With VendorApi.test null, no request reaches the SDK, which the empty sent list
        // confirms.
        assertTrue(TestSupport.await(() -> "微信支付暂不可用".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(sent.isEmpty());

        // The paid answer names package "2" and 90 days, matching the selected second package and
        // the end date checked below.
        VendorApi.test = TestSupport.paid("2", 90);
        confirm.performClick();
        assertTrue(TestSupport.await(() -> !sent.isEmpty()));
        PayReq req = (PayReq) sent.get(0);
        assertEquals(WXPayEntryActivity.APP_ID, req.appId);
        assertEquals("stub-partner", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        // Only the form of the server-made fields is checked, since their values change from run
        // to run: the prepay id prefix, non-null nonce and timestamp, and a 32-character sign.
        assertTrue(req.prepayId.startsWith("wx") && req.nonceStr != null && req.timeStamp != null && req.sign.length() == 32);
        assertFalse((Boolean) sent.get(1));  // no WeChat app on the device

        // Back on the personal screen, the membership bought (the second package, 90 days) shows.
        screen.findViewById(R.id.back).performClick();
        // Robolectric does not pass results between separately built activities, so the canceled
        // result is delivered to the personal screen by hand.
        shadowOf(personal).receiveResult(opened, Activity.RESULT_CANCELED, null);
        // Example: 90 days is 90 × 86,400,000 = 7,776,000,000 ms after now, formatted in the
        // default time zone. The L suffix keeps the product in long, because it would overflow an
        // int.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 90 * 86400000L));
        TextView date = personal.findViewById(R.id.tv_personal_member_date);
        assertTrue(TestSupport.await(() -> ("VIP会员：" + end + "到期").equals(date.getText().toString())));
    }
}
