package com.dorrenia.wish.api_models.buoi.freegift;

public final class R
{
  private R()
  {
  }
}
