/*
 * Exercises MainActivity under Robolectric through its public fields and shadows: welcome screen,
 * serving bundled game files, host rules, load errors and renderer death, fullscreen video, file
 * chooser, lifecycle forwarding, browser profile connection and return links, camera permission
 * and the bridge. The helpers read the app's preferences, the shadow WebView and its client, the
 * latest dialog and the next started Intent; BackPressTest reuses click and dialogMessage. Within
 * one test, preferences persist across activity starts, which is how the second start in the
 * new-character test sees the saved flag.
 */
package com.melronia.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.webview.GameChromeClient;
import app.webview.GameWebViewClient;
import app.webview.NativeBridge;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Well-formed inputs for connectBrowser and return links: 96 lowercase letters for each
     * verifier and 40 for the code. The rejection cases change one of these (upper case, a space,
     * 129 characters), so these values must stay accepted.
     */
    static final String CODE_VERIFIER = "a".repeat(96), VERIFIER = "b".repeat(96), CODE = "c".repeat(40);

    static SharedPreferences prefs() {
        // The app's own preference file, read directly so tests can seed and check what
        // MainActivity keeps across starts.
        return RuntimeEnvironment.getApplication().getSharedPreferences("folki-native", Context.MODE_PRIVATE);
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ShadowWebView web(MainActivity activity) {
        return shadowOf(activity.webView);
    }

    static GameWebViewClient client(MainActivity activity) {
        return (GameWebViewClient) web(activity).getWebViewClient();
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog exists or the latest one is dismissed, so a test can assert that
        // nothing is asking.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    static void click(int button) {
        // Idling the main looper runs whatever the button posted, such as a finish or a recreate,
        // before the test looks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(MainActivity activity) {
        // Each call consumes the Intent it returns, so the next call yields the following one or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String sha256(String text) throws Exception {
        // Hex of SHA-256 over the UTF-8 bytes through the app's own toHex, matching the challenge
        // the app puts in connect addresses.
        return MainActivity.toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
    }

    static WebResourceRequest request(String url, boolean mainFrame, String method) {
        // Only URL, frame and method vary; the request always reports a gesture, never a redirect,
        // and carries no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** A page's camera request that records its answer. */
    static class Camera extends PermissionRequest {
        /**
         * Stays null until grant or deny; grant records the resources joined by commas, so a test
         * can tell which were granted.
         */
        String answer;
        public Uri getOrigin() { return Uri.parse("https://play.example/"); }
        public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
        public void grant(String[] resources) { answer = "granted " + String.join(",", resources); }
        public void deny() { answer = "denied"; }
    }

    @Test
    public void firstStartShowsWelcomeOverTheConfiguredWebView() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.welcomeLayout.getVisibility());
        // The loop steps by two, so only children 0 and 2 are compared; entries 1 and 3 are never
        // checked. Children 2 and 3 are the buttons the connect and new-character tests click.
        String[] texts = {"Welcome to Meadowport", "", "Use my browser character", "Start a new character"};
        for (int i = 0; i < texts.length; i += 2) {
            assertEquals(texts[i], ((TextView) activity.welcomeLayout.getChildAt(i)).getText().toString());
        }
        // The bridge is registered under the name the page uses, and both clients are the app's
        // own types.
        assertTrue(web(activity).getJavascriptInterface("FolkiNative") instanceof NativeBridge);
        assertTrue(web(activity).getWebChromeClient() instanceof GameChromeClient);
        assertNotNull(client(activity));
        assertNull(dialogMessage());
    }

    /** Its assets hold no bundle-manifest.json. */
    public static class WithoutGameFiles extends MainActivity {
        @Override
        public AssetManager getAssets() {
            // An AssetManager with no asset paths, so opening the manifest fails.
            return new AssetManager();
        }
    }

    @Test
    public void missingGameFilesShowADialogWhoseCloseFinishes() {
        MainActivity activity = Robolectric.buildActivity(WithoutGameFiles.class).setup().get();
        assertEquals("Game files are missing. Please reinstall Meadowport.", dialogMessage());
        // No WebView is created when the files are missing, and the dialog's only button finishes
        // the activity.
        assertNull(activity.webView);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startingANewCharacterInitializesTheGame() throws Exception {
        MainActivity activity = start();
        // Child 3 starts a new character: it loads the game home without connecting a browser
        // profile.
        activity.welcomeLayout.getChildAt(3).performClick();
        assertEquals("https://play.example/", web(activity).getLastLoadedUrl());
        // Finishing the page load marks the install initialized, hides the welcome screen and
        // injects the bundled support script.
        client(activity).onPageFinished(activity.webView, "https://play.example/");
        assertTrue(prefs().getBoolean("initialized", false));
        assertEquals(View.GONE, activity.welcomeLayout.getVisibility());
        assertEquals(MainActivity.readAsString(activity.getAssets().open("game/native-support.js")),
                web(activity).getLastEvaluatedJavascript());

        // A second start reads the saved flag, never builds the welcome screen (its field stays
        // null) and loads home directly.
        MainActivity next = start();
        assertNull(next.welcomeLayout);
        assertEquals("https://play.example/", web(next).getLastLoadedUrl());
    }

    @Test
    public void listedGameFilesAreServedFromTheApk() throws Exception {
        MainActivity activity = start();
        GameWebViewClient client = client(activity);
        // A main-frame GET for the home page is answered with the bundled index.html; the expected
        // headers forbid caching, mark the APK as the source and give the UTF-8 byte length.
        WebResourceResponse home = client.shouldInterceptRequest(activity.webView, request("https://play.example/index.php", true, "GET"));
        String html = MainActivity.readAsString(activity.getAssets().open("game/index.html"));
        assertEquals("text/html", home.getMimeType());
        assertEquals("UTF-8", home.getEncoding());
        assertEquals(200, home.getStatusCode());
        assertEquals(Map.of("Cache-Control", "no-store", "X-Folki-Asset", "apk",
                "Content-Length", String.valueOf(html.getBytes("UTF-8").length)), home.getResponseHeaders());
        assertEquals(html, MainActivity.readAsString(home.getData()));
        // The stats count this one request and its bytes; no renderer has exited yet, so the exit
        // reads none at time 0.
        assertEquals("{\"requests\":1,\"bytes\":" + html.getBytes("UTF-8").length
                + ",\"lastRendererExit\":\"none\",\"lastRendererExitTime\":0}", new NativeBridge(activity).assetStats());

        // Each of these returns null and goes to the network: a file the bundle does not serve, a
        // path with a dot-dot segment, and another host.
        for (String url : new String[]{"https://play.example/missing.js", "https://play.example/a/../index.html",
                "https://other.example/index.html"}) {
            assertNull(url, client.shouldInterceptRequest(activity.webView, request(url, false, "GET")));
        }
        // Only GET is served: a POST to the game root also returns null.
        assertNull(client.shouldInterceptRequest(activity.webView, request("https://play.example/", true, "POST")));
    }

    @Test
    public void navigationStaysOnTheGameHost() {
        MainActivity activity = start();
        GameWebViewClient client = client(activity);
        // True keeps the URL out of the WebView; an https link to another host is handed on as a
        // view Intent.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://other.example/help", true, "GET")));
        assertEquals(Uri.parse("https://other.example/help"), nextStarted(activity).getData());
        // Plain http to another host is held back too, but nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("http://other.example/", true, "GET")));
        assertNull(nextStarted(activity));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://play.example/town", true, "GET")));
        // Subframe loads follow the host rule as well: another host is blocked, the game host is
        // let through.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://cdn.example/a.js", false, "GET")));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://play.example/a.js", false, "GET")));
    }

    @Test
    public void loadErrorsAndRendererDeathOfferAWayBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        GameWebViewClient client = client(activity);
        // A main-frame load error shows the offline dialog, and its positive button reloads the
        // game home.
        client.onReceivedError(activity.webView, request("https://play.example/", true, "GET"), null);
        assertEquals("Your game files are installed. Connect to the internet to reach the neighborhood.", dialogMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.example/", web(activity).getLastLoadedUrl());

        ShadowWebView gone = web(activity);
        // A crashed renderer: the WebView is destroyed and dropped from the container, leaving one
        // child, and the exit is recorded as a crash in the stats before the dialog shows.
        client.onRenderProcessGone(activity.webView, rendererExit(true));
        assertTrue(gone.wasDestroyCalled());
        assertNull(activity.webView);
        assertEquals(1, activity.rootContainer.getChildCount());
        assertTrue(new NativeBridge(activity).assetStats().contains("\"lastRendererExit\":\"crash\""));
        assertEquals("The 3D renderer stopped. Your character and purchases are saved.", dialogMessage());
        // The positive button recreates the activity, so the controller now holds a new instance
        // with its own WebView.
        click(AlertDialog.BUTTON_POSITIVE);
        MainActivity reopened = controller.get();
        assertNotSame(activity, reopened);
        assertNotNull(reopened.webView);

        // A non-crash exit is stored in preferences as a memory kill, and the negative button
        // finishes instead of recreating.
        client(reopened).onRenderProcessGone(reopened.webView, rendererExit(false));
        assertEquals("system-memory-kill", prefs().getString("last-renderer-exit", ""));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(reopened.isFinishing());
    }

    /**
     * Only didCrash varies in these tests; the priority is fixed at 0.
     */
    static RenderProcessGoneDetail rendererExit(boolean crashed) {
        return new RenderProcessGoneDetail() {
            public boolean didCrash() { return crashed; }
            public int rendererPriorityAtExit() { return 0; }
        };
    }

    @Test
    public void fullscreenVideoShowsOneCustomView() {
        MainActivity activity = start();
        WebChromeClient chrome = web(activity).getWebChromeClient();
        List<String> hidden = new ArrayList<>();
        View video = new View(activity);
        // A second show while one view is up is turned away by calling its own hide callback, so
        // the first view stays; hiding then runs the first callback, giving second then first.
        chrome.onShowCustomView(video, () -> hidden.add("first"));
        chrome.onShowCustomView(new View(activity), () -> hidden.add("second"));
        assertEquals(List.of("second"), hidden);
        assertSame(activity.rootContainer, video.getParent());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(List.of("second", "first"), hidden);
    }

    @Test
    public void fileChooserAnswersThePageOnce() {
        MainActivity activity = start();
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;
        // The chooser opens a document picker for images under request 43.
        web(activity).getWebChromeClient().onShowFileChooser(activity.webView, callback, null);
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(43, started.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        Uri picked = Uri.parse("content://photos/1");
        // The result arrives twice but the page hears only once; a repeated delivery is dropped.
        shadowOf(activity).receiveResult(started.intent, MainActivity.RESULT_OK, new Intent().setData(picked));
        shadowOf(activity).receiveResult(started.intent, MainActivity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        // A cancel answers the next chooser with null, meaning nothing was picked.
        web(activity).getWebChromeClient().onShowFileChooser(activity.webView, callback, null);
        shadowOf(activity).receiveResult(started.intent, MainActivity.RESULT_CANCELED, null);
        assertNull(answers.get(1));
    }

    @Test
    public void lifecycleReachesThePage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView web = web(activity);
        // Pause and resume reach the WebView.
        controller.pause().resume();
        assertTrue(web.wasOnPauseCalled() && web.wasOnResumeCalled());
        // Memory trim at RUNNING_LOW makes the page dispatch a window event.
        activity.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals("window.dispatchEvent(new Event('folki-memory-pressure'))", web.getLastEvaluatedJavascript());

        Camera camera = new Camera();
        web.getWebChromeClient().onPermissionRequest(camera);
        List<Uri[]> answers = new ArrayList<>();
        web.getWebChromeClient().onShowFileChooser(activity.webView, answers::add, null);
        // Destroy settles what is still open: the waiting camera request is denied, the open
        // chooser gets null, the bridge is removed and the WebView destroyed.
        controller.pause().stop().destroy();
        assertEquals("denied", camera.answer);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertNull(web.getJavascriptInterface("FolkiNative"));
        assertTrue(web.wasDestroyCalled());
    }

    // The host rules that serving, navigation and return links rest on
    @Test
    public void gameAndReturnLinksFollowTheHostRules() {
        // The game host matches only on its default port, and an explicit other port does not
        // match. A return link needs the app scheme with the auth host and any path; a return path
        // on the game host does not count.
        assertTrue(MainActivity.isGameUri(Uri.parse("https://play.example:443/")));
        assertFalse(MainActivity.isGameUri(Uri.parse("https://play.example:8443/")));
        assertTrue(MainActivity.isAuthReturnUri(Uri.parse("melronia://auth/any")));
        assertFalse(MainActivity.isAuthReturnUri(Uri.parse("melronia://other")));
        assertFalse(MainActivity.isAuthReturnUri(Uri.parse("https://play.example/android-return/x")));
    }

    @Test
    public void useMyBrowserCharacterOpensTheConnectPage() throws Exception {
        MainActivity activity = start();
        // Child 2 stores a fresh verifier of 96 hex digits with the time, then opens the connect
        // page in a browser tab with the verifier's hash as the challenge, so the verifier itself
        // stays on the device.
        activity.welcomeLayout.getChildAt(2).performClick();
        String verifier = prefs().getString("returnVerifier", "");
        assertTrue(verifier.matches("[a-f0-9]{96}"));
        assertTrue(System.currentTimeMillis() - prefs().getLong("returnAt", 0) < 10000);
        Intent browser = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
        assertEquals("https://play.example/android-connect.html#mode=import&challenge=" + sha256(verifier),
                browser.getData().toString());

        // With activity checking on and nothing to resolve the Intent, the start fails and a
        // dialog asks for a browser instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.welcomeLayout.getChildAt(2).performClick();
        assertEquals("Install a browser to connect your existing profile.", dialogMessage());
    }

    @Test
    public void thePageConnectsABrowserProfileFromTheGameHost() throws Exception {
        MainActivity activity = start();
        // The bridge acts only while the WebView is on the game host, so home is loaded first.
        activity.loadGameHome();
        NativeBridge bridge = (NativeBridge) web(activity).getJavascriptInterface("FolkiNative");
        // With the last flag true, the connect address uses the other mode and carries the code
        // and code verifier after the challenge; the stored verifier is the one passed in.
        bridge.connectBrowser(CODE, CODE_VERIFIER, VERIFIER, true);
        assertEquals("https://play.example/android-connect.html#mode=google&challenge=" + sha256(VERIFIER)
                + "&code=" + CODE + "&verifier=" + CODE_VERIFIER, nextStarted(activity).getData().toString());
        assertEquals(VERIFIER, prefs().getString("returnVerifier", ""));

        // Each malformed call starts nothing: an uppercased code verifier, a code with a space,
        // and a 129-character code.
        bridge.connectBrowser("", CODE_VERIFIER.toUpperCase(), VERIFIER, false);
        bridge.connectBrowser("bad code", CODE_VERIFIER, VERIFIER, false);
        bridge.connectBrowser("c".repeat(129), CODE_VERIFIER, VERIFIER, false);
        assertNull(nextStarted(activity));
        // Once the page is on another host, even a well-formed call starts nothing.
        activity.webView.loadUrl("https://other.example/");
        bridge.connectBrowser("", CODE_VERIFIER, VERIFIER, false);
        assertNull(nextStarted(activity));
    }

    @Test
    public void returnLinksClaimTheProfileWhileTheVerifierIsFresh() {
        // A verifier stamped with the current time makes the link fresh: launching with it loads
        // the claim page with code and verifier and removes the stored verifier, so it works once.
        prefs().edit().putString("returnVerifier", VERIFIER).putLong("returnAt", System.currentTimeMillis()).apply();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("melronia://auth?code=" + CODE));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity activity = controller.get();
        assertEquals("https://play.example/native-claim.html#code=" + CODE + "&verifier=" + VERIFIER,
                web(activity).getLastLoadedUrl());
        assertFalse(prefs().contains("returnVerifier"));

        // A return address on the game host is intercepted and sends the WebView home.
        prefs().edit().putString("returnVerifier", VERIFIER).putLong("returnAt", System.currentTimeMillis()).apply();
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView,
                request("https://play.example/android-return?fresh=1", true, "GET")));
        assertEquals("https://play.example/", web(activity).getLastLoadedUrl());

        // Replaying the link after the verifier was consumed shows the expired dialog; closing it
        // on an install not yet initialized brings back the welcome screen.
        controller.newIntent(link);
        assertEquals("This profile connection expired. Please try again from the app.", dialogMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, activity.welcomeLayout.getVisibility());

        // A verifier stamped 600001 ms ago counts as expired even though it is stored.
        prefs().edit().putString("returnVerifier", VERIFIER).putLong("returnAt", System.currentTimeMillis() - 600001)
                .putBoolean("initialized", true).apply();
        controller.newIntent(link);
        assertEquals("This profile connection expired. Please try again from the app.", dialogMessage());
        prefs().edit().putLong("returnAt", System.currentTimeMillis()).apply();
        // With initialized set, the positive button leaves the welcome screen hidden and the game
        // home loaded.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("melronia://auth?code=short")));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.GONE, activity.welcomeLayout.getVisibility());
        assertEquals("https://play.example/", web(activity).getLastLoadedUrl());
    }

    /** The user's answer to the CAMERA ask, delivered as the platform delivers it. */
    static void answerCamera(MainActivity activity, int result) {
        // The permission name and grant value go in the platform's request-permission extras, so
        // the activity reads them as the answer to the CAMERA ask.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, MainActivity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void thePagesCameraRequestFollowsTheCameraPermission() {
        MainActivity activity = start();
        WebChromeClient chrome = web(activity).getWebChromeClient();
        Camera first = new Camera(), second = new Camera(), cancelled = new Camera();
        // The first request parks and asks under 42; the second replaces it, so the first is
        // denied at once without a new ask, and the grant then goes to the second.
        chrome.onPermissionRequest(first);
        assertEquals(42, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        chrome.onPermissionRequest(second);
        assertEquals("denied", first.answer);
        assertNull(second.answer);
        answerCamera(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals("granted " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, second.answer);
        Camera refused = new Camera();
        // A refused answer denies whichever request is waiting.
        chrome.onPermissionRequest(refused);
        answerCamera(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("denied", refused.answer);

        chrome.onPermissionRequest(cancelled);
        // A page cancel empties the waiting slot.
        chrome.onPermissionRequestCanceled(cancelled);
        assertNull(activity.pendingPermission);

        // Once CAMERA is held, video requests are granted without asking, but a request for
        // anything else is still denied.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera granted = new Camera();
        chrome.onPermissionRequest(granted);
        assertEquals("granted " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted.answer);
        Camera microphone = new Camera() {
            public String[] getResources() { return new String[]{RESOURCE_AUDIO_CAPTURE}; }
        };
        chrome.onPermissionRequest(microphone);
        assertEquals("denied", microphone.answer);
    }

    @Test
    public void theBridgeReportsTheInstallAndOpensTheStoreListing() {
        MainActivity activity = start();
        NativeBridge bridge = (NativeBridge) web(activity).getJavascriptInterface("FolkiNative");
        // The installed version code is pinned by the test.
        assertEquals(4, bridge.installedVersionCode());
        bridge.updateGame();
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.melronia.game"), store.getData());
        // With nothing to resolve the store Intent, updateGame starts nothing and throws nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        bridge.updateGame();
        assertNull(nextStarted(activity));
    }
}
