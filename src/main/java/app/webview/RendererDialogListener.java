package app.webview;

import android.content.DialogInterface;

import com.melronia.game.MainActivity;

// Dialog button listener for GameWebViewClient: recreate the activity, close it, or reload the
// game home.
public final class RendererDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 recreates the activity, 1 closes it, and 2 or any other value reloads the game home.
     */
    public final int action;
    public final GameWebViewClient owner;

    public RendererDialogListener(GameWebViewClient owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Used by the "Reopen" button after the renderer has died.
            case 0 -> owner.activity.recreate();
            case 1 -> owner.activity.finish();
            default -> owner.activity.loadGameHome();
        }
    }
}
