package app.webview;

import androidx.activity.v_2;

import com.melronia.game.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

// Callback list owned by a MainActivity, plus a reference to its dispatcher's updateEnabledCallbacks.
public final class CallbackRegistry {
    /**
     * Copy-on-write, so the list can be iterated while entries are added or removed without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList<>();
    public final MainActivity activity;
    public v_2 enabledChangedCallback;

    public CallbackRegistry(MainActivity activity) {
        this.activity = activity;
    }
}
