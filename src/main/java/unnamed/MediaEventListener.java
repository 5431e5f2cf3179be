/*
 * Defines the callbacks that MediaEventTask subclasses call when they run, one for each event;
 * each callback takes a window index and a PeriodId.
 */
package unnamed;

import java.io.IOException;

/** Receives media-source events for a window and an optional media period. */
public interface MediaEventListener {
  /**
   * rendererIndex arrives unchanged from the index that IndexedEventTask holds.
   */
  void onRendererReady(int window, PeriodId id, int rendererIndex);
  void onLoadStarted(int window, PeriodId id, LoadInfo info, MediaData data);
  void onLoadCompleted(int window, PeriodId id, MediaData data);
  void onLoadCanceled(int window, PeriodId id, LoadInfo info, MediaData data);
  /**
   * ErrorEventTask passes any Exception here, while onLoadFailed gets only the IOException that
   * LoadErrorTask holds.
   */
  void onLoadError(int window, PeriodId id, Exception e);
  void onUpstreamDiscarded(int window, PeriodId id, MediaData data);
  void onLoadRetried(int window, PeriodId id, LoadInfo info, MediaData data);
  void onLoadFailed(int window, PeriodId id, LoadInfo info, MediaData data, IOException e, boolean canceled);
  /**
   * The four DRM callbacks carry no payload; PeriodEventTask chooses among them by kind.
   */
  void onDrmKeysLoaded(int window, PeriodId id);
  void onDrmSessionAcquired(int window, PeriodId id);
  void onDrmKeysRemoved(int window, PeriodId id);
  void onDrmSessionReleased(int window, PeriodId id);
}
