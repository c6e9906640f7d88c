/*
 * Handles the Apply click on the language screen. It saves the chosen language, then either opens
 * the intro screen on first run or restarts the app's task at the main screen. The first-run check
 * reads is_first_run, while clearFirstOpenApp writes is_first_open_app, so both branches set that
 * second flag.
 */
package app.tasks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.bramerel.enhancer.image.ui.activity.IntroActivity;
import com.bramerel.enhancer.image.ui.activity.LanguageActivity;
import com.bramerel.enhancer.image.ui.activity.MainActivity;

import app.prefs.AppPrefs;
import kotlin.jvm.internal.Intrinsics;

/**
 * Language's Apply (mode 5 of ClickActionListener, moved here so that the language screen does not
 * wait on that group's other screens).
 */
public final class LanguageApplyListener implements View.OnClickListener {
    public final LanguageActivity activity;

    public LanguageApplyListener(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LanguageActivity languageActivity = this.activity;
        // Throws NullPointerException if the listener was built without an activity.
        Intrinsics.checkNotNullParameter(languageActivity, "this$0");
        // On first run the language is stored, is_first_run is cleared, and the intro
        // screen opens while this one finishes. Later runs go straight to MainActivity.
        if (AppPrefs.getIsFirstRun()) {
            AppPrefs.clearFirstOpenApp();
            // setLanguage saves with apply, which updates the in-memory values at once, so the
            // next screen already reads the new language.
            AppPrefs.setLanguage(languageActivity.selectedLanguage);
            SharedPreferences sharedPreferences = AppPrefs.preferences;
            // The preferences field must be set up before this click, because a null value
            // ends in a throw.
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Intrinsics.checkNotNull(editor);
            // Clearing is_first_run makes every later Apply take the second branch.
            editor.putBoolean("is_first_run", false);
            // apply() saves in the background, so the intent below does not wait on disk.
            editor.apply();
            Intent intent = new Intent(languageActivity, IntroActivity.class);
            languageActivity.startActivity(intent);
            // finish removes the language screen, so Back from the intro does not return to it.
            languageActivity.finish();
            return;
        }
        AppPrefs.clearFirstOpenApp();
        // On later runs is_first_run is left as it is.
        AppPrefs.setLanguage(languageActivity.selectedLanguage);
        Intent intent2 = new Intent(languageActivity, MainActivity.class);
        // The new task clears the old one, so this activity is not finished by hand.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        languageActivity.startActivity(intent2);
        return;
    }
}
