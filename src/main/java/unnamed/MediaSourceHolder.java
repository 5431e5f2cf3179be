package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A playlist source: its uid, its periods and its first window's index. */
public final class MediaSourceHolder {
  public Object uid;
  public final List<PeriodId> periodIds = new ArrayList<>();
  public int indexOffset;
}
