// Stand-in for the Cocos2d-x JS engine bridge: evalString prints the script, so a run shows what the
// game receives, and records it (read with getScripts()).
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> sScripts = new ArrayList<>();

    public static synchronized void evalString(String script) {
        System.out.println("JS <- " + script);
        sScripts.add(script);
    }

    public static synchronized List<String> getScripts() {
        return new ArrayList<>(sScripts);
    }
}
