/*
 * Every callback works on the owning MainActivity. Main-frame navigations are routed by URI type.
 * After each finished game page, native-support.js is injected, and reaching the root path records
 * "initialized" in prefs. GET requests to the game host are answered from APK assets listed in
 * activity.bundleFiles, a JSON object keyed by path with "bytes" and "mime". The served-asset
 * counters are updated under the activity lock, which NativeBridge.assetStats also takes to read
 * them. A main-frame load error offers Retry (game home). Renderer death stores its cause in
 * prefs, destroys the WebView and offers Reopen (recreate) or Close (finish).
 */
package app.webview;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melronia.game.MainActivity;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

// WebViewClient for the game: keeps navigation inside the game host, serves bundled game assets,
// and shows dialogs on main-frame load errors and renderer death.
public final class GameWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public GameWebViewClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // Subresources are only allowed from the game host. Main-frame navigations: the auth
        // return URI is handled natively, game URIs load in the WebView, and other https links
        // are opened outside; everything else is blocked.
        if (!request.isForMainFrame()) return !MainActivity.isGameUri(uri);
        // Returning true keeps the WebView from loading the URI itself.
        if (MainActivity.isAuthReturnUri(uri)) { activity.handleReturnUri(uri); return true; }
        if (MainActivity.isGameUri(uri)) return false;
        // Non-https links are blocked without opening anything, because true is returned in both
        // cases.
        if ("https".equals(uri.getScheme())) activity.openInBrowser(uri);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Each navigation starts a new page, so the support script is injected again on every
        // finished game page.
        if (!MainActivity.isGameUri(Uri.parse(url))) return;
        try {
            // A missing script asset is skipped, and the initialized check and cookie flush still
            // run.
            view.evaluateJavascript(
                    MainActivity.readAsString(activity.getAssets().open("game/native-support.js")), null);
        } catch (IOException ignored) {}
        // Reaching the game root marks the game as initialized and hides the welcome screen.
        if (Uri.parse(url).getPath().equals("/")) {
            activity.prefs.edit().putBoolean("initialized", true).apply();
            if (activity.welcomeLayout != null) {
                activity.welcomeLayout.setVisibility(View.GONE);
            }
        }
        // Persists the current cookies to storage.
        CookieManager.getInstance().flush();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures show a dialog, and only while the activity is still alive.
        if (!request.isForMainFrame() || activity.destroyed) return;
        new AlertDialog.Builder(activity)
                .setTitle("Connection interrupted")
                .setMessage(
                        "Your game files are installed. Connect to the internet to reach the neighborhood.")
                .setPositiveButton(
                        "Retry",
                        new RendererDialogListener(this, 2))
                .setNegativeButton("Close", null)
                .show();
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // didCrash needs API 26. Older devices keep whatever earlier record prefs holds.
            activity.prefs.edit()
                    .putString("last-renderer-exit", detail.didCrash() ? "crash" : "system-memory-kill")
                    .putLong("last-renderer-exit-time", System.currentTimeMillis())
                    .apply();
        }
        // Detach and destroy the WebView whose renderer is gone.
        activity.rootContainer.removeView(view);
        // The JavaScript interface is removed before destroy, so the dead WebView no longer refers
        // to it.
        view.removeJavascriptInterface("FolkiNative");
        view.destroy();
        // The activity's reference is cleared only if it points at this WebView, so a newer one is
        // left alone.
        if (activity.webView == view) activity.webView = null;

        if (!activity.destroyed) {
            new AlertDialog.Builder(activity)
                    .setTitle("Reopen the neighborhood")
                    .setMessage("The 3D renderer stopped. Your character and purchases are saved.")
                    .setCancelable(false)
                    .setPositiveButton(
                            "Reopen",
                            new RendererDialogListener(this, 0))
                    .setNegativeButton(
                            "Close",
                            new RendererDialogListener(this, 1))
                    .show();
        }
        // Returning true tells the system the app handled the loss; false would let it kill the
        // app process.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Same lock that assetStats takes, so the two counters are read and written together.
        synchronized (activity) {
            Uri url = request.getUrl();
            // Returning null lets WebView load the request from the network.
            if (!"GET".equals(request.getMethod()) || !MainActivity.isGameUri(url)) {
                return null;
            }
            String path = url.getPath();
            if (path == null) {
                return null;
            }
            // Serve GET requests for listed game files from the APK's "game/" assets.
            String assetPath = (path.equals("/") || path.equals("/index.php") ? "/index.html" : path).substring(1);
            // Paths with ".." or a backslash, or not listed in the manifest, fall through to the
            // network, so only listed entries under "game/" are opened.
            if (assetPath.contains("..") || assetPath.contains("\\") || !activity.bundleFiles.has(assetPath)) {
                return null;
            }
            try {
                JSONObject entry = activity.bundleFiles.getJSONObject(assetPath);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Cache-Control", "no-store");
                headers.put("X-Folki-Asset", "apk");
                // The length comes from the manifest's "bytes" entry, not from the file.
                headers.put("Content-Length", String.valueOf(entry.getLong("bytes")));
                activity.servedAssets += 1L;
                activity.servedBytes += entry.getLong("bytes");
                return new WebResourceResponse(
                        entry.getString("mime"),
                        !entry.getString("mime").startsWith("text/") && !assetPath.endsWith(".json")
                                ? null
                                : "UTF-8",
                        200,
                        "OK",
                        headers,
                        activity.getAssets().open("game/".concat(assetPath)));
            } catch (Exception e) {
                // Any failure, such as a missing key, bad JSON or an absent asset file, falls back
                // to network loading.
                return null;
            }
        }
    }
}
