package app.webview;

import android.content.DialogInterface;

import com.melronia.game.MainActivity;

// Dialog button listener for MainActivity: closes the activity, or opens the welcome screen until
// the game has been initialized once and the game home after that.
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    /**
     * Action codes: 0 or any unknown value closes the activity; 1 routes by the "initialized"
     * preference that GameWebViewClient sets when the game root finishes loading.
     */
    public final int action;
    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0 -> activity.finish();
            case 1 -> {
                // Defaults to false, so a fresh install shows the welcome screen.
                if (!activity.prefs.getBoolean("initialized", false)) {
                    activity.showWelcome();
                } else {
                    activity.loadGameHome();
                }
            }
            default -> activity.finish();
        }
    }
}
