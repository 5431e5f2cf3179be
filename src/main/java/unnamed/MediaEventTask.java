package unnamed;

import android.util.Pair;

/** A media event for a resolved (window, period) pair, delivered to the list's listener. */
abstract class MediaEventTask implements Runnable {
  final MultiHolder holder;
  final Pair<Integer, PeriodId> pair;
  final int kind;

  MediaEventTask(MultiHolder holder, Pair<Integer, PeriodId> pair, int kind) {
    this.holder = holder;
    this.pair = pair;
    this.kind = kind;
  }

  @Override
  public final void run() {
    deliver(((MediaSourceList) holder.secondary).eventListener, pair.first, pair.second);
  }

  abstract void deliver(MediaEventListener l, int w, PeriodId id);
}
