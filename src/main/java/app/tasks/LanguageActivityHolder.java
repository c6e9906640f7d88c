package app.tasks;

import com.bramerel.enhancer.image.ui.activity.LanguageActivity;

/**
 * Keeps a LanguageActivity reference; nothing here reads it.
 */
public final class LanguageActivityHolder{
  public final LanguageActivity activity;

  public LanguageActivityHolder(LanguageActivity languageactivity){
    this.activity = languageactivity;
  }
}
