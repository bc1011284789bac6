/*
 * Receives WeChat callbacks for this app. onCreate and onNewIntent both pass the incoming intent
 * to IWXAPI.handleIntent, which calls onReq or onResp on this activity. onResp handles a failed
 * login, or a login response with no code, by showing a toast and calling onBackPressed, and it
 * closes the screen after a share. A successful login that carries a code leaves the activity open
 * and does nothing more here. The API object is built with WXPayEntryActivity.APP_ID, so both
 * activities register under the same app id.
 */
package com.valvolin.translator.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private final String TAG = getClass().getSimpleName();

	private IWXAPI mIWXAPI;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mIWXAPI must be assigned here, before the first handleIntent, because onNewIntent reuses
		// it for every later callback.
		mIWXAPI = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID, false);
		mIWXAPI.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// COMMAND_SENDAUTH is handled as a login response. The cast to SendAuth.Resp sits inside the
		// try, so a response of another class takes the same failure path as a null code.
		if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {//success
				try {
					SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
					String code = sendAuthResp.code;
					if (code == null) {
						Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
						onBackPressed();
					}
				} catch (Exception e) {
					Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
					onBackPressed();
				}
			} else {//failure
				Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
				onBackPressed();
			}
		} else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//分享
			onBackPressed();
		}
	}

	private void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent() calls return this callback intent instead of the one
		// that first created the activity.
		this.setIntent(intent);
		mIWXAPI.handleIntent(intent, this);
	}
}
