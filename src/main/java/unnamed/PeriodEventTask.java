package unnamed;

import android.util.Pair;

/** Delivers a DRM event: kind 0 session released, 1 keys loaded, 2 acquired, 3 keys removed. */
public final class PeriodEventTask extends MediaEventTask {
  public PeriodEventTask(MultiHolder holder, Pair<Integer, PeriodId> pair, int kind) {
    super(holder, pair, kind);
  }

  @Override
  void deliver(MediaEventListener l, int w, PeriodId id) {
    switch (kind) {
      case 0 -> l.onDrmSessionReleased(w, id);
      case 1 -> l.onDrmKeysLoaded(w, id);
      case 2 -> l.onDrmSessionAcquired(w, id);
      default -> l.onDrmKeysRemoved(w, id);
    }
  }
}
