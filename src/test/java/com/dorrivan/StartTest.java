/*
 * Launches the app and requires DYBCocos to report mInited within the five-second wait.
 */
package com.dorrivan;

import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.DYBCocos;
import org.junit.Test;

public class StartTest extends SdkTestBase {

    @Test
    public void appActivityInitialisesTheSdkAndTheAdComponent() {
        startApp();
        waitFor(() -> DYBCocos.getInstance().mInited);
        assertTrue(DYBCocos.getInstance().mInited);
    }
}
