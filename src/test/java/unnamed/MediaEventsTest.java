/*
 * Checks that MultiHolder, built from a MediaSourceHolder and a MediaSourceList, relays media
 * events to a listener through a handler on the main looper. A dynamic proxy implements the
 * listener and records each call as its method name followed by its arguments. The period id in
 * each record is flattened to its uid and sequence number, so records compare by value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediaEventsTest {
  private final List<List<Object>> calls = new ArrayList<>();
  private final MultiHolder holder = holder();

  private MultiHolder holder() {
    MediaSourceHolder source = new MediaSourceHolder();
    // An incoming period uid "p" is expected to arrive paired with this uid, as Pair("src", "p").
    source.uid = "src";
    // Calls made with window index 2 are expected to arrive with 7, and 4 with 9, since this
    // offset is added.
    source.indexOffset = 5;
    source.periodIds.add(new PeriodId("held", 9)); // matched by sequence number only
    MediaEventListener listener = (MediaEventListener) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {MediaEventListener.class}, (p, m, a) -> {
          PeriodId id = (PeriodId) a[1];
          List<Object> call = new ArrayList<>(Arrays.asList(a));
          // A null period id stays null in the record.
          call.set(1, id == null ? null : List.of(id.periodUid, id.sequenceNumber));
          // The method name goes first, so one list equality checks both which callback ran and
          // what it received.
          call.add(0, m.getName());
          calls.add(call);
          return null;
        });
    // Events are posted through this handler, so nothing arrives until the main looper is idled.
    PlatformHandler handler = new PlatformHandler(new Handler(Looper.getMainLooper()));
    return new MultiHolder(source, new MediaSourceList(handler, listener), 0);
  }

  private static List<Object> call(String name, Object... payload) {
    // Builds an expected record: window index 7 (2 plus offset 5), the rewritten period id with
    // sequence 9L, then the event's own arguments.
    List<Object> call = new ArrayList<>(List.of(name, 7, List.of(Pair.create("src", "p"), 9L)));
    call.addAll(Arrays.asList(payload));
    return call;
  }

  @Test
  public void forwardsEachEventOnHandlerThreadShiftedAndRewritten() {
    PeriodId id = new PeriodId("p", 9);
    LoadInfo info = new LoadInfo();
    MediaData data = new MediaData();
    Exception error = new Exception();
    IOException fail = new IOException();
    holder.onRendererReady(2, id, 3);
    holder.onLoadStarted(2, id, info, data);
    holder.onLoadCompleted(2, id, data);
    holder.onLoadCanceled(2, id, info, data);
    holder.onLoadError(2, id, error);
    holder.onUpstreamDiscarded(2, id, data);
    holder.onLoadRetried(2, id, info, data);
    holder.onLoadFailed(2, id, info, data, fail, true);
    holder.onDrmKeysLoaded(2, id);
    holder.onDrmSessionAcquired(2, id);
    holder.onDrmKeysRemoved(2, id);
    holder.onDrmSessionReleased(2, id);
    // No call is delivered synchronously.
    assertTrue(calls.isEmpty());

    // Idling the main looper is expected to deliver all twelve events in the order they were sent.
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(
        call("onRendererReady", 3), call("onLoadStarted", info, data), call("onLoadCompleted", data),
        call("onLoadCanceled", info, data), call("onLoadError", error), call("onUpstreamDiscarded", data),
        call("onLoadRetried", info, data), call("onLoadFailed", info, data, fail, true),
        call("onDrmKeysLoaded"), call("onDrmSessionAcquired"), call("onDrmKeysRemoved"),
        call("onDrmSessionReleased")), calls);
  }

  @Test
  public void unknownPeriodReachesNobodyNullPeriodStillShifted() {
    // Sequence 8 matches no held period, since only 9 is held, so this event is expected to reach
    // nobody.
    holder.onDrmKeysLoaded(2, new PeriodId("p", 8));
    // A null period still reaches the listener, with index 4 shifted by 5 to 9.
    holder.onDrmKeysLoaded(4, null);
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(Arrays.asList("onDrmKeysLoaded", 9, null)), calls);
  }
}
