/*
 * Immutable protobuf message of two int64 fields, start at tag 1 and end at tag 2, created through
 * IntervalBuilder. Request uses it as its header.
 */
package proto.model;

import com.google.firebase.encoders.proto.Protobuf;

public final class Interval {
  private final long start;

  private final long end;

  Interval(
      long start,
      long end
  ) {
    this.start = start;

    this.end = end;
  }

  @Protobuf(
      tag = 1
  )
  public long getStart() {
    return start;
  }

  @Protobuf(
      tag = 2
  )
  public long getEnd() {
    return end;
  }

  public static IntervalBuilder newBuilder() {
    return new IntervalBuilder();
  }

  public static final class IntervalBuilder {
    private long start = 0L;

    private long end = 0L;

    IntervalBuilder() {
    }

    public IntervalBuilder setStart(long start) {
      this.start = start;
      return this;
    }

    public IntervalBuilder setEnd(long end) {
      this.end = end;
      return this;
    }

    public Interval build() {
      // Unset fields stay 0, and no ordering is enforced: setStart(5).setEnd(2).build() gives
      // start 5 and end 2.
      return new Interval(start, end);
    }
  }

  /**
   * Holds an Interval with start and end both 0.
   */
  private static final Interval DEFAULT_INSTANCE = new IntervalBuilder().build();
}
