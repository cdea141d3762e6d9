package com.dorrenia.wish.api_models.common;

import androidx.annotation.NonNull;

/**
 * A model that can also be filled from another data object (for example a feature filled from the
 * product it belongs to).
 */
public interface DataModel<T> {
  void setData(@NonNull T data);
}
