/*
 * Immutable protobuf message shaped like Interval, with int64 start at tag 1 and end at tag 2,
 * built through TimeRangeBuilder. Envelope wraps it as its payload.
 */
package proto.model;

import com.google.firebase.encoders.proto.Protobuf;

public final class TimeRange {
  private final long start;

  private final long end;

  TimeRange(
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

  public static TimeRangeBuilder newBuilder() {
    return new TimeRangeBuilder();
  }

  public static final class TimeRangeBuilder {
    private long start = 0L;

    private long end = 0L;

    TimeRangeBuilder() {
    }

    public TimeRangeBuilder setStart(long start) {
      this.start = start;
      return this;
    }

    public TimeRangeBuilder setEnd(long end) {
      this.end = end;
      return this;
    }

    public TimeRange build() {
      // Unset fields stay 0, and no ordering is enforced: setStart(9).setEnd(3) builds start 9 and
      // end 3.
      return new TimeRange(start, end);
    }
  }

  /**
   * Holds a TimeRange with start and end both 0.
   */
  private static final TimeRange DEFAULT_INSTANCE = new TimeRangeBuilder().build();
}
