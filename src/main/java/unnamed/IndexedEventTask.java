/*
 * Carries a renderer index and, when run, reports it through onRendererReady with the window and
 * period.
 */
package unnamed;

import android.util.Pair;

/** Delivers renderer ready (kind 4). */
public final class IndexedEventTask extends MediaEventTask {
  final int index;

  public IndexedEventTask(MultiHolder holder, Pair<Integer, PeriodId> pair, int index, int kind) {
    super(holder, pair, kind);
    this.index = index;
  }

  @Override
  void deliver(MediaEventListener l, int w, PeriodId id) {
    l.onRendererReady(w, id, index);
  }
}
