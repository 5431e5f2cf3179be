package unnamed;

/** Identifies a media period by its uid and sequence number. */
public final class PeriodId {
  public final Object periodUid;
  public final long sequenceNumber;

  public PeriodId(Object periodUid, long sequenceNumber) {
    this.periodUid = periodUid;
    this.sequenceNumber = sequenceNumber;
  }

  public PeriodId withPeriodUid(Object uid) {
    return new PeriodId(uid, sequenceNumber);
  }
}
