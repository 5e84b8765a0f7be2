package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.dorrivan.integrate.api.SDKDYB;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. Starts the SDK and hands its lifecycle on to it.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.getInstance().init(this);
        // DYBCocos.init also hands onCreate on to the SDK (DYBSDK.onCreate).
        DYBCocos.getInstance().init(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKDYB.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKDYB.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKDYB.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKDYB.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKDYB.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKDYB.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKDYB.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKDYB.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // super is not called: the SDK decides what back does (the channel swallows it).
    @Override
    public void onBackPressed() {
        SDKDYB.getInstance().onBackPressed();
    }
}
