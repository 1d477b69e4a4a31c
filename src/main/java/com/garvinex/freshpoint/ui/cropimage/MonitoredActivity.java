package com.garvinex.freshpoint.ui.cropimage;

import android.app.Activity;

import java.util.ArrayList;

/**
 * An Activity that tells its registered listeners when it starts, stops and is destroyed, so a
 * background job can tie its progress dialog to the screen.
 */
public class MonitoredActivity extends Activity {
    private final ArrayList<LifeCycleAdapter> mListeners = new ArrayList<LifeCycleAdapter>();

    public static class LifeCycleAdapter {
        public void onActivityDestroyed(MonitoredActivity activity) {
        }

        public void onActivityStarted(MonitoredActivity activity) {
        }

        public void onActivityStopped(MonitoredActivity activity) {
        }
    }

    public void addLifeCycleListener(LifeCycleAdapter listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeLifeCycleListener(LifeCycleAdapter listener) {
        mListeners.remove(listener);
    }

    // Copies are iterated because a listener may remove itself while being told.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifeCycleAdapter listener : new ArrayList<LifeCycleAdapter>(mListeners)) {
            listener.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifeCycleAdapter listener : new ArrayList<LifeCycleAdapter>(mListeners)) {
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifeCycleAdapter listener : new ArrayList<LifeCycleAdapter>(mListeners)) {
            listener.onActivityStopped(this);
        }
    }
}
