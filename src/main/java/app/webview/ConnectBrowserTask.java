/*
 * Runs on the UI thread, posted by NativeBridge.connectBrowser once its inputs have passed
 * validation. Before starting a profile connect, it checks the activity's state again, because the
 * activity may have changed since the request was posted.
 */
package app.webview;

import android.net.Uri;
import android.webkit.WebView;

import com.melronia.game.MainActivity;

public final class ConnectBrowserTask implements Runnable {
    public final NativeBridge bridge;
    public final String code;
    public final String codeVerifier;
    public final String verifier;
    public final boolean freshDevice;

    public ConnectBrowserTask(NativeBridge bridge, String code, String codeVerifier, String verifier, boolean freshDevice) {
        this.bridge = bridge;
        this.code = code;
        this.codeVerifier = codeVerifier;
        this.verifier = verifier;
        this.freshDevice = freshDevice;
    }

    @Override
    public void run() {
        MainActivity activity = bridge.activity;
        // A destroyed activity or a missing WebView drops the request with no message.
        if (activity.destroyed) return;
        WebView webView = activity.webView;
        if (webView == null) return;
        // A null URL becomes an empty string, so Uri.parse always gets a string.
        String url = webView.getUrl() == null ? "" : activity.webView.getUrl();
        // The connect starts only while the WebView is showing a game page.
        if (!MainActivity.isGameUri(Uri.parse(url))) return;
        activity.startProfileConnect(code, codeVerifier, verifier, freshDevice);
    }
}
