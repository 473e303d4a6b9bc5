/*
 * Checks back handling on MainActivity from end to end. Both the button and the gesture reach the
 * leave dialog, and a fullscreen view is closed before any dialog. The dispatcher holds its
 * callback and platform registration only while the activity is started, and a destroyed activity
 * takes no new callbacks. optedIn turns on platform gesture callbacks before setup so that the
 * window registers s_2.
 */
package com.melronia.game;

import static com.melronia.game.MainActivityTest.click;
import static com.melronia.game.MainActivityTest.dialogMessage;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.window.WindowOnBackInvokedDispatcher;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.s_2;
import androidx.activity.v_2;

import app.webview.CallbackRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BackPressTest {

    static ActivityController<MainActivity> optedIn() {
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static OnBackPressedDispatcher dispatcher(MainActivity activity) {
        return (OnBackPressedDispatcher) activity.q.getValue();
    }

    static WindowOnBackInvokedDispatcher platform(MainActivity activity) {
        // Reads the window's dispatcher from the view root, where the registered callback shows up
        // as the top callback.
        return activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher();
    }

    @Test
    public void backInTheGameAsksBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("Leave Meadowport?", dialogMessage());
        // The negative button keeps the activity open; a second press shows the dialog again and
        // the positive button finishes.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals("Leave Meadowport?", dialogMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // The gesture is driven by calling the top callback directly: onBackStarted picks the
        // target callback, then onBackInvoked runs the back press. Passing null works because p
        // never reads the event.
        MainActivity gesture = optedIn().get();
        ((android.window.OnBackAnimationCallback) platform(gesture).getTopCallback()).onBackStarted(null);
        platform(gesture).getTopCallback().onBackInvoked();
        assertEquals("Leave Meadowport?", dialogMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(gesture.isFinishing());
    }

    @Test
    public void backClosesAFullscreenViewFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> hidden = new ArrayList<>();
        View video = new View(activity);
        // With a custom view showing, back closes it and runs its hide callback instead of asking
        // to leave.
        shadowOf(activity.webView).getWebChromeClient().onShowCustomView(video, () -> hidden.add("hidden"));
        activity.onBackPressed();
        assertNull(video.getParent());
        assertNull(activity.customView);
        assertEquals(List.of("hidden"), hidden);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void onlyAStartedActivityHandlesBack() {
        ActivityController<MainActivity> controller = optedIn();
        MainActivity activity = controller.get();
        OnBackPressedDispatcher dispatcher = dispatcher(activity);
        // One callback is held while started; stopping empties the list and the platform's top
        // callback is no longer the dispatcher's d, and restarting adds it back and registers the
        // same d again.
        assertEquals(1, dispatcher.b.c);
        assertTrue(platform(activity).getTopCallback() instanceof s_2);
        controller.pause().stop();
        assertEquals(0, dispatcher.b.c);
        assertNotSame(dispatcher.d, platform(activity).getTopCallback());
        controller.restart();
        assertEquals(1, dispatcher.b.c);
        assertSame(dispatcher.d, platform(activity).getTopCallback());
    }

    @Test
    public void aDestroyedActivityTakesNoCallbacks() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        CallbackRegistry registry = new CallbackRegistry(activity);
        dispatcher(activity).a(activity, registry);
        // The registry gets a v_2 of kind 0 bound to this dispatcher, compared by equality rather
        // than identity.
        assertEquals(new v_2(0, dispatcher(activity)), registry.enabledChangedCallback);
        controller.pause().stop().destroy();
        CallbackRegistry late = new CallbackRegistry(activity);
        // After destroy, registering leaves the new registry untouched and the dispatcher's list
        // empty.
        dispatcher(activity).a(activity, late);
        assertTrue(late.callbacks.isEmpty());
        assertNull(late.enabledChangedCallback);
        assertEquals(0, dispatcher(activity).b.c);
    }
}
