/*
 * Hosts the game in a WebView. onCreate hooks the activity into back handling, checks the bundled
 * asset manifest, builds and configures the WebView, and then handles a sign-in return link, loads
 * the game home once initialized, or shows a welcome screen. startProfileConnect stores a verifier
 * with a timestamp and opens the browser with its SHA-256 challenge, and handleReturnUri later
 * checks that stored verifier and its age before loading the claim page or the home page.
 * File-chooser results (request 43) and camera permission results (request 42) are handed to the
 * pending WebView callbacks, which onDestroy also answers before tearing the WebView down.
 */
package com.melronia.game;

import androidx.activity.n_2;
import androidx.activity.u;
import androidx.activity.OnBackPressedDispatcher;

import launch.ActivityLaunchHelper;

import app.webview.CallbackRegistry;
import app.webview.ExitDialogListener;
import app.webview.GameChromeClient;
import app.webview.GameWebViewClient;
import app.webview.NativeBridge;
import app.webview.RandomKeyClickListener;

public class MainActivity extends n_2 {
    public static final int NONE = 0;
    public android.webkit.WebView webView;
    /**
     * Pending file-chooser callback; it gets one answer in onActivityResult or onDestroy and is
     * then cleared.
     */
    public android.webkit.ValueCallback filePathCallback;
    /**
     * Pending WebView permission request, granted or denied once in onRequestPermissionsResult or
     * denied in onDestroy.
     */
    public android.webkit.PermissionRequest pendingPermission;
    public android.widget.FrameLayout rootContainer;
    public android.view.View customView;
    public android.webkit.WebChromeClient.CustomViewCallback customViewCallback;
    public android.content.SharedPreferences prefs;
    /**
     * The "files" object of bundle-manifest.json.
     */
    public org.json.JSONObject bundleFiles;
    public boolean destroyed = false;
    public android.widget.LinearLayout welcomeLayout;
    public long servedAssets = 0;
    public long servedBytes = 0;

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handing a fresh CallbackRegistry to the dispatcher puts it on the back stack once the
        // activity is started, so back presses close a custom view or ask to leave.
        final OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) q.getValue();
        dispatcher.a(this, new CallbackRegistry(this));
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefs = getSharedPreferences("folki-native", android.content.Context.MODE_PRIVATE);
        // A missing asset, malformed JSON, or an absent "files" or "version" key all end in the
        // catch. onCreate then returns before webView is created, which is why the lifecycle
        // methods below check webView for null.
        try {
            org.json.JSONObject manifest = new org.json.JSONObject(
                    readAsString(getAssets().open("bundle-manifest.json")));
            bundleFiles = manifest.getJSONObject("files");
            // The value is discarded; the call only makes a manifest without "version" throw.
            manifest.getString("version");
        } catch (Exception e) {
            new android.app.AlertDialog.Builder(this)
                    .setMessage("Game files are missing. Please reinstall Meadowport.")
                    .setPositiveButton("Close", new ExitDialogListener(this, 0)).show();
            return;
        }

        rootContainer = new android.widget.FrameLayout(this);
        rootContainer.setBackgroundColor(android.graphics.Color.rgb(22, 70, 55));
        setContentView(rootContainer);
        webView = new android.webkit.WebView(this);
        rootContainer.addView(webView, new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // File and content URLs are blocked, mixed content is never loaded, and third-party
        // cookies are refused, so the page works only with its own https origin and cookies.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setSupportMultipleWindows(false);
        settings.setUserAgentString(settings.getUserAgentString() + " MelroNiaAndroid/0.4");
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false);
        // Remote debugging of the page is switched on only for debuggable builds.
        android.webkit.WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The page reaches NativeBridge under the name FolkiNative, which onDestroy removes before
        // destroying the WebView.
        webView.addJavascriptInterface(new NativeBridge(this), "FolkiNative");
        webView.setWebViewClient(new GameWebViewClient(this));
        webView.setWebChromeClient(new GameChromeClient(this));
        hideSystemUi();
        // A sign-in return link in the launching intent takes priority; otherwise the stored
        // "initialized" flag chooses between the game home and the welcome screen.
        if (isAuthReturnUri(getIntent().getData())) handleReturnUri(getIntent().getData());
        else if (prefs.getBoolean("initialized", false)) loadGameHome();
        else showWelcome();
    }

    public static boolean isGameUri(android.net.Uri uri) {
        return uri != null && "https".equals(uri.getScheme()) && "play.example".equals(uri.getHost())
                && (uri.getPort() == -1 || uri.getPort() == 443);
    }

    public static boolean isAuthReturnUri(android.net.Uri uri) {
        return uri != null && ("melronia".equals(uri.getScheme()) && "auth".equals(uri.getHost())
                || (isGameUri(uri) && "/android-return".equals(uri.getPath())));
    }

    /**
     * Builds the welcome overlay on top of the WebView in rootContainer; its two buttons use
     * RandomKeyClickListener modes 0 and 1, and loadGameHome or handleReturnUri hide it.
     */
    public final void showWelcome() {
        welcomeLayout = new android.widget.LinearLayout(this);
        welcomeLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        welcomeLayout.setGravity(android.view.Gravity.CENTER);
        welcomeLayout.setPadding(40, 40, 40, 40);
        welcomeLayout.setBackgroundColor(android.graphics.Color.rgb(233, 241, 223));
        final android.widget.TextView title = new android.widget.TextView(this);
        title.setText("Welcome to Meadowport");
        title.setTextSize(26);
        title.setTextColor(android.graphics.Color.rgb(23, 62, 53));
        welcomeLayout.addView(title);
        final android.widget.TextView description = new android.widget.TextView(this);
        description.setText(
                "Game resources are installed on your phone.\nBring your existing browser character, or start fresh.");
        description.setTextSize(16);
        description.setGravity(android.view.Gravity.CENTER);
        description.setPadding(0, 24, 0, 24);
        welcomeLayout.addView(description);
        final android.widget.Button importBrowserProfile = new android.widget.Button(this);
        importBrowserProfile.setText("Use my browser character");
        importBrowserProfile.setOnClickListener(new RandomKeyClickListener(this, 0));
        welcomeLayout.addView(importBrowserProfile);
        final android.widget.Button startFresh = new android.widget.Button(this);
        startFresh.setText("Start a new character");
        startFresh.setOnClickListener(new RandomKeyClickListener(this, 1));
        welcomeLayout.addView(startFresh);
        rootContainer.addView(welcomeLayout,
                new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static String readAsString(java.io.InputStream input) throws java.io.IOException {
        // Both streams are closed by try-with-resources, and the bytes are decoded as UTF-8 only
        // at the end, so multi-byte characters split across 8192-byte reads still come out whole.
        try (input; final java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream()) {
            final byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) output.write(buffer, 0, read);
            return output.toString("UTF-8");
        }
    }

    public final void startProfileConnect(String code, String codeVerifier, String verifier, boolean freshDevice) {
        // Remember the verifier so the return link can be checked against it.
        prefs.edit().putString("returnVerifier", verifier).putLong("returnAt", System.currentTimeMillis())
                .apply();
        android.net.Uri.Builder uri = android.net.Uri.parse("https://play.example/android-connect.html")
                .buildUpon();
        String challenge;
        try {
            // challenge is the lowercase hex SHA-256 of the verifier's UTF-8 bytes, always 64
            // characters, while handleReturnUri later accepts only a stored verifier of 96
            // lowercase hex characters.
            challenge = toHex(
                    java.security.MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (Exception error) {
            // A missing SHA-256 provider is rethrown unchecked, so no link is opened.
            throw new IllegalStateException(error);
        }
        // For example, freshDevice false with an empty code gives "mode=import&challenge="
        // followed by 64 hex characters.
        String fragment = "mode=" + (freshDevice ? "google" : "import") + "&challenge=" + challenge;
        // code and verifier are added only when code is non-empty.
        if (!code.isEmpty())
            fragment += "&code=" + android.net.Uri.encode(code) + "&verifier=" + android.net.Uri.encode(codeVerifier);
        // encodedFragment takes the text as written, which is why code and codeVerifier are passed
        // through Uri.encode above.
        openInBrowser(uri.encodedFragment(fragment).build());
    }

    /**
     * Each byte is masked to 0..255 and printed as two lowercase digits under Locale.ROOT, so -1
     * becomes "ff" and 10 becomes "0a".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder output = new StringBuilder();
        for (byte value : bytes) {
            output.append(String.format(java.util.Locale.ROOT, "%02x", value & 0xff));
        }
        return output.toString();
    }

    public final void openInBrowser(android.net.Uri target) {
        try {
            // launchData.a is used as the Intent and launchData.b as its options Bundle; any
            // exception from building or starting it falls through to a plain ACTION_VIEW intent.
            u launchData = new ActivityLaunchHelper().build();
            android.content.Intent launchIntent = (android.content.Intent) launchData.a;
            launchIntent.setData(target);
            startActivity(launchIntent, (android.os.Bundle) launchData.b);
        } catch (Exception tabUnavailable) {
            try {
                startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, target));
            } catch (Exception noBrowser) {
                new android.app.AlertDialog.Builder(this)
                        .setMessage("Install a browser to connect your existing profile.")
                        .setPositiveButton("OK", null).show();
            }
        }
    }

    public final void handleReturnUri(android.net.Uri uri) {
        String verifier = prefs.getString("returnVerifier", "");
        // Only a well-formed verifier stored within the last ten minutes is accepted.
        if (!verifier.matches("[a-f0-9]{96}")
                || System.currentTimeMillis() - prefs.getLong("returnAt", 0) > 600000) {
            new android.app.AlertDialog.Builder(this)
                    .setMessage("This profile connection expired. Please try again from the app.")
                    .setPositiveButton("OK", new ExitDialogListener(this, 1)).show();
            return;
        }
        String code = uri.getQueryParameter("code");
        // A fresh-start return on a device that is not yet initialized ignores any code, drops the
        // verifier and opens the home page.
        if ("1".equals(uri.getQueryParameter("fresh")) && !prefs.getBoolean("initialized", false)) {
            prefs.edit().remove("returnVerifier").apply();
            loadGameHome();
        } else if (code != null && code.matches("[A-Za-z0-9_-]{40,128}")) {
            if (welcomeLayout != null) welcomeLayout.setVisibility(android.view.View.GONE);
            webView.loadUrl("https://play.example/native-claim.html#code=" + android.net.Uri.encode(code)
                    + "&verifier=" + android.net.Uri.encode(verifier));
            // Removing the verifier after use means the same return link cannot be used a second
            // time.
            prefs.edit().remove("returnVerifier").apply();
        } else {
            // A rejected link keeps the stored verifier, so a later valid link within the
            // ten-minute window still works.
            new android.app.AlertDialog.Builder(this)
                    .setMessage("This profile connection expired. Please try again from the app.")
                    .setPositiveButton("OK", new ExitDialogListener(this, 1)).show();
        }
    }

    public final void loadGameHome() {
        if (welcomeLayout != null) welcomeLayout.setVisibility(android.view.View.GONE);
        webView.loadUrl("https://play.example/");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 43 reach the callback; a cancelled pick or an empty result is
        // passed on as null.
        if (requestCode != 43 || filePathCallback == null) return;
        android.net.Uri[] results = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null)
            results = new android.net.Uri[]{data.getData()};
        filePathCallback.onReceiveValue(results);
        // Cleared so that the callback is answered exactly once.
        filePathCallback = null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 42 || pendingPermission == null) return;
        // Only the first grant result is checked, and success grants only video capture to the
        // page.
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED)
            pendingPermission.grant(new String[]{android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE});
        else pendingPermission.deny();
        pendingPermission = null;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars shown while focus was away are hidden again when focus returns.
        if (hasFocus) hideSystemUi();
    }

    public final void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                android.view.View.SYSTEM_UI_FLAG_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // Cookies are flushed on every pause so the session survives if the process is later
            // killed.
            android.webkit.CookieManager.getInstance().flush();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            hideSystemUi();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Tell the page about memory pressure.
        if (webView != null && ((level >= android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW &&
                level <= android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) ||
                level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)) {
            webView.evaluateJavascript("window.dispatchEvent(new Event('folki-memory-pressure'))", null);
        }
    }

    @Override
    public final void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls see it; only sign-in return links are
        // acted on here.
        setIntent(intent);
        if (isAuthReturnUri(intent.getData())) handleReturnUri(intent.getData());
    }

    @Override
    public final void onDestroy() {
        destroyed = true;
        // Pending WebView requests are denied or answered with null so the page is not left
        // waiting on a destroyed activity.
        if (pendingPermission != null) pendingPermission.deny();
        if (filePathCallback != null) filePathCallback.onReceiveValue(null);
        if (webView != null) {
            // The bridge is removed before destroy, and super.onDestroy runs last, after all
            // WebView cleanup.
            webView.removeJavascriptInterface("FolkiNative");
            webView.destroy();
        }
        super.onDestroy();
    }
}
