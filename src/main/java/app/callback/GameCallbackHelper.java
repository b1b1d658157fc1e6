package app.callback;

import app.channel.UserPrefs;
import appbase.AppContext;

/**
 * The helper of a C++ game: events go to the game as DefaultCallbackHelper sends them, and saved
 * values go to the game's own preferences file.
 */
public class GameCallbackHelper extends DefaultCallbackHelper {

    @Override
    public void saveStringValue(String timeCodeSaved, String timeSaved) {
        UserPrefs.getInstance(AppContext.getContext()).putString(key + timeCodeSaved, timeSaved);
    }
}
