package app.webview;

import android.net.Uri;
import android.webkit.WebView;

import com.melronia.game.MainActivity;

/**
 * UI-thread half of NativeBridge.connectBrowser. The activity can be destroyed, the WebView gone
 * or the page navigated away between the JavaScript call and this run, so all three are checked
 * again.
 */
public final class ConnectBrowserTask implements Runnable {
    public final NativeBridge bridge;
    public final String nameToken;
    public final String firstHash;
    public final String secondHash;
    public final boolean flag;

    public ConnectBrowserTask(NativeBridge bridge, String nameToken, String firstHash, String secondHash, boolean flag) {
        this.bridge = bridge;
        this.nameToken = nameToken;
        this.firstHash = firstHash;
        this.secondHash = secondHash;
        this.flag = flag;
    }

    @Override
    public void run() {
        MainActivity activity = bridge.activity;
        if (activity.destroyed) return;
        WebView webView = activity.webView;
        if (webView == null) return;
        String url = webView.getUrl() == null ? "" : activity.webView.getUrl();
        if (!MainActivity.isGameUri(Uri.parse(url))) return;
        activity.startProfileConnect(nameToken, firstHash, secondHash, flag);
    }
}
