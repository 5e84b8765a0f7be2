// Stand-in for the Kuaishou reporting SDK's TurboConfig: the app's id, name and channel for
// TurboAgent.init.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    Context context;
    String appId;
    String appName;
    String appChannel;
    OAIDProxy oaidProxy;
    boolean enableDebug;

    private TurboConfig() {
    }

    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        private TurboConfigBuilder() {
        }

        public static TurboConfigBuilder create(Context context) {
            TurboConfigBuilder builder = new TurboConfigBuilder();
            builder.config.context = context;
            return builder;
        }

        public TurboConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setOAIDProxy(OAIDProxy proxy) {
            config.oaidProxy = proxy;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enable) {
            config.enableDebug = enable;
            return this;
        }

        public TurboConfig build() {
            return config;
        }
    }
}
