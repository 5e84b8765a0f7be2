// Stand-in for the WeChat SDK's IWXAPI: the app's line to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Returns false when the request could not be sent (app not registered, or not supported). */
    boolean sendReq(BaseReq req);

    /** Returns false when the intent carries no WeChat answer. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
