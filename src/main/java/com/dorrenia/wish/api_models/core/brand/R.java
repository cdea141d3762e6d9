package com.dorrenia.wish.api_models.core.brand;

public final class R
{
  private R()
  {
  }
}
