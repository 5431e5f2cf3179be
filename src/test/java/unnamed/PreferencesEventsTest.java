/*
 * Covers several MultiHolder roles under Robolectric: preference storage in an in-memory database,
 * a cached key hash, event dispatch onto a handler thread, a pending runnable, and loading a file
 * uri through a chain of transformations. Each test builds its own MultiHolder with different
 * constructor arguments.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.*;
import androidx.work.impl.WorkDatabase;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesEventsTest {
  @Test
  public void preferencesRoundTrip() {
    // SQLiteDatabase.create(null) gives an in-memory database, so nothing persists between tests.
    var holder = new MultiHolder(new WorkDatabase(SQLiteDatabase.create(null)));
    holder.insertPreference(new PreferenceEntry("a", 5L));
    // A null value is expected to read back as null, the same result as the missing key checked
    // below.
    holder.insertPreference(new PreferenceEntry("b", null));
    assertEquals((Long) 5L, holder.getLongPreference("a"));
    // Inserting key "a" again replaces its row, which follows from the INSERT OR REPLACE in
    // PreferenceAdapter.
    holder.insertPreference(new PreferenceEntry("a", 7L));
    assertEquals((Long) 7L, holder.getLongPreference("a"));
    assertNull(holder.getLongPreference("b"));
    assertNull(holder.getLongPreference("missing"));
  }

  @Test
  public void hashKeyCachesSha256Hex() {
    var holder = new MultiHolder(11);
    String abc = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
    // Expected fixed hex digests of the given keys.
    assertEquals(abc, holder.hashKey(new CacheKey("abc")));
    assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855",
        holder.hashKey(new CacheKey("")));
    // The lookup uses a new CacheKey, so the cached entry is found only if CacheKey compares by
    // value.
    assertEquals(abc, ((SizedCache) holder.primary).get(new CacheKey("abc")));
  }

  @Test
  public void dispatchEventOnHandlerThread() {
    var thread = new HandlerThread("events");
    thread.start();
    List<String> got = new CopyOnWriteArrayList<>();
    Consumer<Object> target = v -> got.add(v + "@" + Thread.currentThread().getName());
    var holder = new MultiHolder(new CallbackTask(0, target), new Handler(thread.getLooper()), 0);
    holder.dispatchEvent(new HandlerResult(0, "v"));
    // A HandlerResult of kind 0 passes its value; for kind 6 the listener is expected to get the
    // kind number, not the payload.
    holder.dispatchEvent(new HandlerResult(6, "dropped"));
    // Idling the thread's looper runs both posted deliveries, and the suffix shows they ran on the
    // "events" thread.
    shadowOf(thread.getLooper()).idle();
    assertEquals(List.of("v@events", "6@events"), got);
    thread.quit();
  }

  @Test
  public void runPendingAndIgnoreError() {
    int[] runs = {0};
    // runPending(null) runs the runnable once and ignoreError leaves it alone. A non-null value is
    // expected to fail with ClassCastException before the runnable runs, so the count stays 1.
    var holder = new MultiHolder((Runnable) () -> runs[0]++, null, 0);
    holder.runPending(null);
    holder.ignoreError(new RuntimeException());
    assertThrows(ClassCastException.class, () -> holder.runPending("x"));
    assertEquals(1, runs[0]);
  }

  private static Function<LoadedData, LoadedData> append(String s) {
    // Each transformation appends its text to the loaded bytes, so the order in which they ran
    // shows in the result.
    return d -> new LoadedData((new String(d.bytes) + s).getBytes());
  }

  private static String load(Object transformations) throws Exception {
    var app = RuntimeEnvironment.getApplication();
    File file = new File(app.getFilesDir(), "data.txt");
    Files.write(file.toPath(), "ab".getBytes());
    var holder = new MultiHolder(new ContentUriLoader(app), transformations, 0);
    return new String(((LoadedData) holder.loadTransformed(Uri.fromFile(file), new LoadOptions())).bytes);
  }

  @Test
  public void loadTransformedInOrder() throws Exception {
    // Transformations are expected to apply in list order: "ab", then "1", then "2".
    assertEquals("ab12", load(List.of(append("1"), append("2"))));
    // A null list and an empty list are both expected to leave the loaded bytes unchanged.
    assertEquals("ab", load(null));
    assertEquals("ab", load(List.of()));
  }
}
