/*
 * Adds the IOException and a canceled flag to a load event, and overrides delivery so every
 * instance reaches onLoadFailed whatever its kind.
 */
package unnamed;

import android.util.Pair;
import java.io.IOException;

/** Delivers a failed load (kind 0). */
public final class LoadErrorTask extends LoadEventTask {
  final IOException error;
  final boolean canceled;

  public LoadErrorTask(MultiHolder holder, Pair<Integer, PeriodId> pair, LoadInfo info, MediaData data,
      IOException error, boolean canceled, int kind) {
    super(holder, pair, info, data, kind);
    this.error = error;
    this.canceled = canceled;
  }

  @Override
  void deliver(MediaEventListener l, int w, PeriodId id) {
    l.onLoadFailed(w, id, info, data, error, canceled);
  }
}
