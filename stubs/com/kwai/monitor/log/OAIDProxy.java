// Stand-in for the Kuaishou reporting SDK's OAIDProxy: the app supplies the device's OAID.
package com.kwai.monitor.log;

public interface OAIDProxy {

    String getOAID();
}
