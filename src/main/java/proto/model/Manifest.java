/*
 * Immutable protobuf message with a name at tag 1 and a repeated ManifestEntry list at tag 2, and
 * Request holds a list of these. ManifestBuilder starts with an empty name and a new empty list.
 */
package proto.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.firebase.encoders.proto.Protobuf;

public final class Manifest {
  private final String name;

  private final List<ManifestEntry> entries;

  Manifest(
      String name,
      List<ManifestEntry> entries
  ) {
    this.name = name;

    this.entries = entries;
  }

  @Protobuf(
      tag = 1
  )
  public String getName() {
    return name;
  }

  @Protobuf(
      tag = 2
  )
  public List<ManifestEntry> getEntries() {
    return entries;
  }

  public static ManifestBuilder newBuilder() {
    return new ManifestBuilder();
  }

  public static final class ManifestBuilder {
    private String name = "";

    private List<ManifestEntry> entries = new ArrayList<>();

    ManifestBuilder() {
    }

    public ManifestBuilder setName(String name) {
      this.name = name;
      return this;
    }

    public ManifestBuilder setEntries(List<ManifestEntry> entries) {
      // Replaces the default list rather than appending to it. Passing null makes build throw,
      // because unmodifiableList rejects null.
      this.entries = entries;
      return this;
    }

    public Manifest build() {
      // Wraps without copying: callers cannot mutate getEntries, but later changes to the list
      // given to setEntries still show through.
      return new Manifest(
          name,
          Collections.unmodifiableList(entries)
      );
    }
  }

  /**
   * Holds a Manifest with an empty name and no entries.
   */
  private static final Manifest DEFAULT_INSTANCE = new ManifestBuilder().build();
}
