/*
 * Immutable protobuf message that wraps one TimeRange as field 1 and is built through
 * EnvelopeBuilder. Request carries it as its config.
 */
package proto.model;

import com.google.firebase.encoders.proto.Protobuf;

public final class Envelope {
  private final TimeRange payload;

  Envelope(TimeRange payload) {
    this.payload = payload;
  }

  @Protobuf(
      tag = 1
  )
  public TimeRange getPayload() {
    return payload;
  }

  public static EnvelopeBuilder newBuilder() {
    return new EnvelopeBuilder();
  }

  public static final class EnvelopeBuilder {
    /**
     * Defaults to null, so an Envelope built without setPayload has no payload.
     */
    private TimeRange payload = null;

    EnvelopeBuilder() {
    }

    public EnvelopeBuilder setPayload(TimeRange payload) {
      this.payload = payload;
      return this;
    }

    public Envelope build() {
      return new Envelope(payload);
    }
  }

  /**
   * Holds an Envelope whose payload is null.
   */
  private static final Envelope DEFAULT_INSTANCE = new EnvelopeBuilder().build();
}
