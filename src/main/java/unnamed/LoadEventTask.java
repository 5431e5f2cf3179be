/*
 * Holds the load info and media data that load events share, and picks the listener callback from
 * kind.
 */
package unnamed;

import android.util.Pair;

/** Delivers a load event: kind 0 retried, 1 started, 2 canceled. */
public class LoadEventTask extends MediaEventTask {
  final LoadInfo info;
  final MediaData data;

  public LoadEventTask(MultiHolder holder, Pair<Integer, PeriodId> pair, LoadInfo info, MediaData data, int kind) {
    super(holder, pair, kind);
    this.info = info;
    this.data = data;
  }

  @Override
  void deliver(MediaEventListener l, int w, PeriodId id) {
    switch (kind) {
      case 0 -> l.onLoadRetried(w, id, info, data);
      case 1 -> l.onLoadStarted(w, id, info, data);
      // Every kind other than 0 and 1 is reported as canceled, so kind 3 also calls
      // onLoadCanceled.
      default -> l.onLoadCanceled(w, id, info, data);
    }
  }
}
