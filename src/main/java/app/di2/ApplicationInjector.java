/*
 * Lets the app-level component inject the WishApplication's members once at startup.
 */
package app.di2;

import com.dorrenia.wish.application.main.WishApplication;

public interface ApplicationInjector {
  void inject(WishApplication wishApplication);
}
