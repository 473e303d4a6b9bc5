/*
 * Each callback reads and writes fields on the owning MainActivity. pendingPermission is cleared
 * here on cancel. customView and customViewCallback hold the single fullscreen view, which is
 * added to rootContainer. filePathCallback holds the one open file-chooser request. Permission
 * requests are not handled here but are posted to the UI thread. The file chooser starts a
 * document picker with request code 43.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.melronia.game.MainActivity;

// WebChromeClient for the game: permission requests, fullscreen custom views, and the file
// chooser.
public final class GameChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public GameChromeClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // WebView can call this off the UI thread, so the request is posted there.
        activity.runOnUiThread(new androidx.activity.h_2(this, request, 1));
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        // The check is by identity, so cancelling an older request never clears a newer pending
        // one.
        if (activity.pendingPermission == request) activity.pendingPermission = null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view is kept at a time. A second one is ended at once through its
        // callback, and the current view stays.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        activity.customView = view;
        activity.customViewCallback = callback;

        activity.rootContainer.addView(
                view,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // System UI is hidden both when a custom view is shown and when it is hidden.
        activity.hideSystemUi();
    }

    @Override
    public void onHideCustomView() {
        // The guard stops a hide with no shown view from calling a null callback.
        if (activity.customView != null) {
            activity.rootContainer.removeView(activity.customView);
            activity.customView = null;
            activity.customViewCallback.onCustomViewHidden();
            activity.customViewCallback = null;
        }

        activity.hideSystemUi();
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // An earlier unanswered chooser is answered with null so it does not hang before it is
        // replaced.
        if (activity.filePathCallback != null) activity.filePathCallback.onReceiveValue(null);

        activity.filePathCallback = callback;

        Intent intent =
                new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // If no app can take the intent, the callback is answered with null and cleared, so
            // the next chooser starts fresh.
            activity.startActivityForResult(intent, 43);
        } catch (Exception e) {
            activity.filePathCallback.onReceiveValue(null);
            activity.filePathCallback = null;
        }

        // Returning true tells WebView this client owns the callback.
        return true;
    }
}
