// A plain stand-in for the Umeng push SDK (com.umeng.message): not Umeng's code.
// One agent per app (a new Application, e.g. the next test's, gets a fresh one); it keeps whether
// push is enabled and whether the app has started it.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private volatile boolean enabled;
    private volatile boolean started;
    private boolean debugMode;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) app = context;
        if (instance == null || instance.context != app) instance = new PushAgent(app);
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    /** Whether push is enabled: what the push switch last set. */
    public boolean isEnabled() {
        return enabled;
    }

    public void onAppStart() {
        started = true;
    }

    /** Enabled and started: only then does the install have a registration id. */
    boolean isRegistered() {
        return enabled && started;
    }

    Context context() {
        return context;
    }
}
