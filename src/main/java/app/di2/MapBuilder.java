package app.di2;

import java.util.AbstractMap;
import java.util.Map;

public final class MapBuilder {
  /**
   * Keeps the four key/value pairs in argument order and hands them to Map.ofEntries as an array.
   */
  @SuppressWarnings("unchecked")
  public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3,
      K k4, V v4) {
    return Map.ofEntries(
      new Map.Entry[] {
                      new AbstractMap.SimpleEntry(k1, v1),
                      new AbstractMap.SimpleEntry(k2, v2),
                      new AbstractMap.SimpleEntry(k3, v3),
                      new AbstractMap.SimpleEntry(k4, v4)});
  }
}
