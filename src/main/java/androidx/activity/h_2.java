/*
 * Decides a page's camera request on one of three paths: deny when video capture is not among the
 * requested resources, grant at once when CAMERA is already held, or park the request in the
 * activity's pendingPermission and ask the platform. The parked request gets its answer when the
 * result for request 42 comes back, as the camera test traces. The constructor's c takes no part
 * in run.
 */
package androidx.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.PermissionRequest;

import com.melronia.game.MainActivity;

import java.util.Arrays;

import app.webview.GameChromeClient;

/**
 * A numbered action on two values. Kind 1 answers the page's PermissionRequest b for the
 * GameChromeClient a on the UI thread: video capture is granted when the app holds CAMERA, else
 * it waits for CAMERA, asked for under request 42; anything else is denied.
 */
public final class h_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int c;

    public h_2(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        final MainActivity activity = ((GameChromeClient) a).activity;
        final PermissionRequest request = (PermissionRequest) b;
        // Arrays.asList wraps the resources array, so contains compares strings with equals; a
        // request for audio capture alone falls to deny.
        if (!Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
            request.deny();
        } else if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Only video capture is granted, even when the request also lists other resources.
            request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
        } else {
            // Only one request waits for the answer; an earlier one is denied, and the ask made for
            // it answers this one (the platform refuses a second ask while one is open).
            final PermissionRequest earlier = activity.pendingPermission;
            activity.pendingPermission = request;
            if (earlier != null) earlier.deny();
            else activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 42);
        }
    }
}
