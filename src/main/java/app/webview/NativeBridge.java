package app.webview;

import android.webkit.JavascriptInterface;

import com.melronia.game.MainActivity;

// JavaScript interface methods that the game page calls into.
public final class NativeBridge {
    public final MainActivity activity;

    public NativeBridge(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * JavaScript interface methods run on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public int installedVersionCode() {
        try {
            return activity
                            .getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0)
                            .versionCode;

        } catch (Exception e) {
            // Reported as 0 when the package lookup fails.
            return 0;
        }
    }

    @JavascriptInterface
    public void connectBrowser(String code, String codeVerifier, String verifier, boolean freshDevice) {
        // Inputs are checked before switching threads. Both verifiers must be exactly 96 lowercase
        // hex characters. The code may be empty or up to 128 letters, digits, '_' or '-'.
        // Anything else is silently dropped.
        if (code == null
                || codeVerifier == null
                || verifier == null
                || !verifier.matches("[a-f0-9]{96}")
                || !codeVerifier.matches("[a-f0-9]{96}")
                || !code.matches("[A-Za-z0-9_-]{0,128}")) return;
        activity.runOnUiThread(
                new ConnectBrowserTask(this, code, codeVerifier, verifier, freshDevice));
    }

    @JavascriptInterface
    public String assetStats() {
        // The counters are written under the activity lock in GameWebViewClient.
        synchronized (activity) {
            return "{\"requests\":"
                    + activity.servedAssets
                    + ",\"bytes\":"
                    + activity.servedBytes
                    + ",\"lastRendererExit\":\""
                    + activity.prefs.getString("last-renderer-exit", "none")
                    + "\",\"lastRendererExitTime\":"
                    + activity.prefs.getLong("last-renderer-exit-time", 0L)
                    + "}";
        }
    }

    @JavascriptInterface
    public void updateGame() {
        activity.runOnUiThread(new androidx.activity.g_2(2, this));
    }
}
