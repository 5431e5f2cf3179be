/*
 * Carries a load exception and, when run, hands it to onLoadError with the window index and
 * period.
 */
package unnamed;

import android.util.Pair;

/** Delivers a load error (kind 11). */
public final class ErrorEventTask extends MediaEventTask {
  final Exception error;

  public ErrorEventTask(MultiHolder holder, Pair<Integer, PeriodId> pair, Exception error, int kind) {
    super(holder, pair, kind);
    this.error = error;
  }

  @Override
  void deliver(MediaEventListener l, int w, PeriodId id) {
    l.onLoadError(w, id, error);
  }
}
