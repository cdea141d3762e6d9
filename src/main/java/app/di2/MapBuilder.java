package app.di2;

import java.util.AbstractMap;
import java.util.Map;

public final class MapBuilder {
  /**
   * Keeps the four key/value pairs in argument order and hands them to Map.ofEntries as an array.
   */
  public static Map of(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3,
      Object k4, Object v4) {
    return Map.ofEntries(
      new Map.Entry[] {
                      new AbstractMap.SimpleEntry(k1, v1),
                      new AbstractMap.SimpleEntry(k2, v2),
                      new AbstractMap.SimpleEntry(k3, v3),
                      new AbstractMap.SimpleEntry(k4, v4)});
  }
}
