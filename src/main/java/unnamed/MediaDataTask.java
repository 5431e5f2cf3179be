/*
 * Carries media data to onUpstreamDiscarded when kind is 0 and to onLoadCompleted for any other
 * kind, together with the window index and period.
 */
package unnamed;

import android.util.Pair;

/** Delivers a media data event: kind 0 upstream discarded, 1 load completed. */
public final class MediaDataTask extends MediaEventTask {
  final MediaData data;

  public MediaDataTask(MultiHolder holder, Pair<Integer, PeriodId> pair, MediaData data, int kind) {
    super(holder, pair, kind);
    this.data = data;
  }

  @Override
  void deliver(MediaEventListener l, int w, PeriodId id) {
    if (kind == 0) {
      l.onUpstreamDiscarded(w, id, data);
    } else {
      l.onLoadCompleted(w, id, data);
    }
  }
}
