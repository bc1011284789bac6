/*
 * Delivers WeChat SDK responses to the app's two wxapi entry screens the way the WeChat app would.
 * Each response is packed into a bundle and sent through the SDK's MMessageActV2 channel, and the
 * screen is then built from the Intent Robolectric records. The pay entry screen is checked with a
 * success code and with a failure code, each leading to a result screen whose text and close
 * button must match. The login entry screen is checked with a refused authorisation.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valvolin.translator.R;
import com.valvolin.translator.activity.RechargeResultActivity;
import com.valvolin.translator.wxapi.WXEntryActivity;
import com.valvolin.translator.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's answers reaching the wxapi screens, as the WeChat app delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    /** The Intent WeChat starts the screen with, sent through the SDK's own channel. */
    private static Intent fromWeChat(Class<?> screen, BaseResp resp) {
        // The target package and class address the Intent to this app's own screen, and the
        // assertion fails if the SDK refuses to send it.
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = screen.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void payResult() {
        // 0 is treated as success and -1 as failure. Each pass builds fresh entry and result
        // screens, so the two runs share no screen state.
        for (int errCode : new int[]{0, -1}) {
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, resp)).setup().get();
            // The entry screen finishes itself after handing the response on, so it is already
            // finishing when setup returns.
            assertTrue(entry.isFinishing());
            Activity result = Robolectric.buildActivity(RechargeResultActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
            assertEquals(errCode == 0 ? "充值成功！" : "充值失败！", ((TextView) result.findViewById(R.id.tv_recharge_result)).getText().toString());
            // The result screen closes through a different view in each case: its own back button
            // on success, the title bar back on failure.
            result.findViewById(errCode == 0 ? R.id.tv_recharge_result_back : R.id.back).performClick();
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void weChatLoginRefused() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp)).setup().get();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
