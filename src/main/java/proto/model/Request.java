/*
 * Top-level protobuf message assembled by RequestBuilder from an Interval header, a repeated
 * Manifest list, an Envelope config and a string id at tags 1 through 4. toByteArray serializes it
 * through ProtoEncoder. Header and config default to null and id to empty, while items accumulate
 * through addItem.
 */
package proto.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import encoder.ProtoEncoder;
import com.google.firebase.encoders.proto.Protobuf;

public final class Request {
  private final Interval header;

  private final List<Manifest> items;

  private final Envelope config;

  private final String id;

  Request(
      Interval header,
      List<Manifest> items,
      Envelope config,
      String id
  ) {
    this.header = header;

    this.items = items;

    this.config = config;

    this.id = id;
  }

  @Protobuf(
      tag = 1
  )
  public Interval getHeader() {
    return header;
  }

  @Protobuf(
      tag = 2
  )
  public List<Manifest> getItems() {
    return items;
  }

  @Protobuf(
      tag = 3
  )
  public Envelope getConfig() {
    return config;
  }

  @Protobuf(
      tag = 4
  )
  public String getId() {
    return id;
  }

  public static RequestBuilder newBuilder() {
    return new RequestBuilder();
  }

  public static final class RequestBuilder {
    private Interval header = null;

    private List<Manifest> items = new ArrayList<>();

    private Envelope config = null;

    private String id = "";

    RequestBuilder() {
    }

    public RequestBuilder setHeader(Interval header) {
      this.header = header;
      return this;
    }

    public RequestBuilder addItem(Manifest item) {
      // Items keep insertion order, and the same Manifest added twice appears twice.
      this.items.add(item);
      return this;
    }

    public RequestBuilder setConfig(Envelope config) {
      this.config = config;
      return this;
    }

    public RequestBuilder setId(String id) {
      this.id = id;
      return this;
    }

    public Request build() {
      // The builder's list is wrapped without copying, so addItem after build also changes the
      // items of the Request already built; use a fresh builder for each Request.
      return new Request(
          header,
          Collections.unmodifiableList(items),
          config,
          id
      );
    }
  }

  /**
   * Holds a Request with null header and config, no items and an empty id.
   */
  private static final Request DEFAULT_INSTANCE = new RequestBuilder().build();

  public byte[] toByteArray() {
    // Encodes on every call; nothing is cached.
    return ProtoEncoder.encode(this);
  }
}
