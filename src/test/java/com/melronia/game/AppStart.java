/*
 * Drives MainActivity through setup and writes a text outline of the visible screen to standard
 * output, followed by the latest dialog's message if one is showing. The method asserts nothing,
 * so it passes whatever the screen shows.
 */
package com.melronia.game;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start under Robolectric, its host here: builds MainActivity through its lifecycle and
 * prints what the screen shows. Run with the README's start command, not as part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView(), "");
        // getLatestAlertDialog returns the last dialog created even after it is dismissed, hence
        // the isShowing check.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + Shadows.shadowOf(dialog).getMessage());
        }
    }

    /**
     * Walks the view tree depth first, indenting two spaces per level; a view that is not VISIBLE
     * is skipped with all its children, and a WebView prints its URL but its own children are not
     * walked.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) System.out.println(indent + "WebView: " + ((WebView) view).getUrl());
        else if (view instanceof TextView) System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
