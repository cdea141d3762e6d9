package com.dorrenia.wish.api_models.common;

public final class R
{
  private R()
  {
  }
}
