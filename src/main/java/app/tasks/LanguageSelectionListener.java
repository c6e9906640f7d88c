/*
 * Records the tapped row's code on the activity, and each tap overwrites the last. This listener
 * saves nothing; LanguageApplyListener later stores whatever value is here.
 */
package app.tasks;

import com.bramerel.enhancer.image.ui.activity.LanguageActivity;

import adapter.LanguageAdapter;
import model.LanguageItem;

/**
 * The language list's listener: a tapped row becomes the activity's selected language.
 */
public final class LanguageSelectionListener implements LanguageAdapter.OnLanguageSelectedListener {
  public final LanguageActivity activity;

  public LanguageSelectionListener(LanguageActivity languageactivity){
    this.activity = languageactivity;
  }

  @Override
  public void onLanguageSelected(LanguageItem item){
    this.activity.selectedLanguage = item.getCode();
  }
}
