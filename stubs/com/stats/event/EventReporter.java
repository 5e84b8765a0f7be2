// Stand-in for the analytics SDK's EventReporter: each event is logged and recorded ("classify:eventId",
// read with getEvents()).
package com.stats.event;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventReporter {
    private static final List<String> sEvents = new ArrayList<>();

    public static synchronized void onEvent(Context context, String classify, String eventId) {
        Log.i("EventReporter", context.getPackageName() + " " + classify + ":" + eventId);
        sEvents.add(classify + ":" + eventId);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(sEvents);
    }
}
