package app.webview;

import androidx.activity.v_2;

import com.melronia.game.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

// Callback list owned by a MainActivity, plus the bound dispatcher callback.
public final class CallbackRegistry {
    /**
     * Copy-on-write, so the list can be iterated while entries are added or removed without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList<>();
    public final MainActivity activity;
    public v_2 dispatcher;

    public CallbackRegistry(MainActivity activity) {
        this.activity = activity;
    }
}
