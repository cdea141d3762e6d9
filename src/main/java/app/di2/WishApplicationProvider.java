package app.di2;

import android.app.Application;

import com.dorrenia.wish.application.main.WishApplication;

import factories.ObjectParser;
import factories.Preconditions;

public final class WishApplicationProvider implements ObjectParser<WishApplication> {

  /**
   * Turns the framework Application into the WishApplication through AppModule, then passes it
   * through Preconditions.checkNotNull.
   */
  public static WishApplication provideWishApplication(Application value1) {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideWishApplication(value1));
  }
}
