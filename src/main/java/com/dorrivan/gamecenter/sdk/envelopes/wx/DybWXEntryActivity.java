/*
 * Receives WeChat's callback intents and passes them to DybWxApi's shared IWXAPI, which calls back
 * onReq or onResp on this activity. onResp logs the outcome and forwards a successful
 * authorization code, with its state, to DybWxApi.sendCode. It shows a toast for other failures
 * except user cancel, then finishes. onNewIntent replaces the stored intent so a reused instance
 * handles the newest callback.
 */
package com.dorrivan.gamecenter.sdk.envelopes.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class DybWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If DybWxApi.register never created the API because the app id was empty, handleIntent
        // fails. The catch stops that from crashing the activity, which then finishes.
        try{
            Intent intent = getIntent();
            DybWxApi.getInstance().handleIntent(intent,this);
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("DybWXEntryActivity onNewIntent");
        // Stores the new intent so later getIntent calls return it instead of the one that first
        // started the activity.
        setIntent(intent);
        DybWxApi.getInstance().handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result;

        // Maps the response code to a message, used only in the log and in the failure toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "不支持错误";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "发送被拒绝";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "发送成功";
                break;
            default:
                result = "发送返回";
                break;
        }

        LogUtil.i(result+", type="+baseResp.getType()+",errCode="+baseResp.errCode);

        // Only a successful SendAuth response carries a code, and its type check makes the cast
        // valid. The state echoes the one set in wxLogin, which lets sendCode choose between the
        // SDK path and the game path.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK){
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            DybWxApi.getInstance().sendCode(authResp.code,authResp.state);
        }else if (baseResp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL){
            Toast.makeText(this, result+", type="+baseResp.getType(), Toast.LENGTH_SHORT).show();
        }
        // Finishes after every response, so the activity never stays open once WeChat has
        // answered.
        finish();
    }
}
