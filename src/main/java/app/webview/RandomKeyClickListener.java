package app.webview;

import android.view.View;

import com.melronia.game.MainActivity;

import java.security.SecureRandom;

// Click listener for MainActivity: action 0 starts a profile connect with a fresh random key,
// any other action loads the game home.
public final class RandomKeyClickListener implements View.OnClickListener {
    /**
     * 0 starts a profile connect; any other value loads the game home.
     */
    public final int action;
    public final MainActivity activity;

    public RandomKeyClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                // 48 bytes from SecureRandom, hex-encoded as the verifier; the code and its
                // verifier stay empty and freshDevice is false.
                byte[] random = new byte[48];
                new SecureRandom().nextBytes(random);
                activity.startProfileConnect("", "", MainActivity.toHex(random), false);
            }
            default -> activity.loadGameHome();
        }
    }
}
