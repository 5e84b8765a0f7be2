// Stand-in for the WeChat SDK's ConstantsAPI: the refresh broadcast action and the request types.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    /** Broadcast by the WeChat app when apps should register again. */
    public static final String ACTION_REFRESH_WXAPP = "com.tencent.mm.opensdk.ACTION_REFRESH_WXAPP";
    /** Type of a sign-in (SendAuth) request and its response. */
    public static final int COMMAND_SENDAUTH = 1;

    private ConstantsAPI() {
    }
}
