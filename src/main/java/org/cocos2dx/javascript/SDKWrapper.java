package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Keeps the game activity for the code that needs it (DYBCocos).
 */
public class SDKWrapper {
    private static SDKWrapper instance;

    private Context mContext;

    public static SDKWrapper getInstance() {
        if (instance == null) {
            instance = new SDKWrapper();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
