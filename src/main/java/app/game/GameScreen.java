/*
 * Operations a game screen offers on top of activity lifecycle events: title, dialogs, messages,
 * progress and loading state.
 */
package app.game;

import app.activity.ActivityListener;

public interface GameScreen extends ActivityListener {
    void setTitle(final String text);

    void show();

    void showDialog(String title, String message);

    void dismiss();

    void showMessage(String message);

    void setProgress(final int progress);

    void setLoading(boolean loading);

    public void reset();

    String formatString(String format, int value);

    void pause();
}
