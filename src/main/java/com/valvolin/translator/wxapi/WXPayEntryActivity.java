/*
 * Receives WeChat callbacks for payment, login and share results. Every incoming intent, from
 * onCreate or onNewIntent, goes to IWXAPI.handleIntent, which calls onResp on this activity. A
 * payment result starts RechargeResultActivity with a "recharge_result" extra of 1 for errCode 0
 * and 0 for any other code, then finishes this activity. Login and share results only show a toast
 * and write a debug log, and the activity stays open. APP_ID is public so that WXEntryActivity
 * creates its API object with the same id.
 */
package com.valvolin.translator.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvolin.translator.activity.RechargeResultActivity;
import com.valvolin.translator.common.base.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private final String TAG = getClass().getSimpleName();
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.handleIntent(getIntent(), this);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Within onResp, only this branch finishes the activity. Both outcomes start the same
		// result screen and differ only in the extra, so the receiver must read "recharge_result"
		// to tell success (1) from failure (0).
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//5
			if (resp.errCode == 0) {
				Intent intent = new Intent(this, RechargeResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("recharge_result", 1);
				intent.putExtras(bundle);
				startActivity(intent);

				finish();
			} else {
				Intent intent = new Intent(this, RechargeResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("recharge_result", 0);
				intent.putExtras(bundle);
				startActivity(intent);

				finish();
			}
		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			if (resp.errCode == 0) {//success
				Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
				Log.d(TAG, "登录成功");
			} else {//failure
				Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
				Log.d(TAG, "登录失败");
			}
		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			if (resp.errCode == 0) {//success
				Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
				Log.d(TAG, "分享成功");
			} else {//failure
				Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
				Log.d(TAG, "分享失败");
			}
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return super.onSupportNavigateUp();
	}
}
