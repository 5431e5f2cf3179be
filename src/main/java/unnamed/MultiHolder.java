/*
 * Packs many unrelated helpers into one class: an int kind plus two untyped slots whose contents
 * depend on the constructor used, with each method casting the slots to the types it needs. Media
 * load and DRM callbacks map window and period ids through resolveWindowPeriod and post tasks to a
 * MediaSourceList handler. Other methods make auth binder calls, pick object creators by
 * reflection, read and write Room preferences, load URIs with transformations, hash cache keys,
 * dispatch handler results and run rule maps. A method called on an instance built for another
 * role fails with a cast or null error, so the constructor and the methods called must match.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Pair;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.auth.zze;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiHolder
    implements ValueListener,
        MediaEventListener,
        FailureListener,
        UriLoader,
        RemoteCall,
        BinderCall {
  /**
   * Role code fixed at construction; toString switches on it, and the int-only constructor uses it
   * to choose which collections fill the two slots.
   */
  public final int kind;

  /**
   * Untyped slot whose contents depend on the constructor; each method casts it to what it
   * expects, e.g. a Database for the preference methods or a SizedCache for hashKey.
   */
  public Object primary;
  public Object secondary;

  /**
   * Takes secondary before primary, while the constructor below takes the same values in the other
   * order, so swapped arguments still compile but land in the wrong slots.
   */
  public MultiHolder(Object secondary, int kind, Object primary) {
    this.kind = kind;

    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * Leaves both slots null, so the instance suits only callers that touch neither slot.
   */
  public MultiHolder(int kind, ConstructorMarker ignored) {
    this.kind = kind;
  }

  public MultiHolder(Object primary, Object secondary, int kind) {
    this.kind = kind;

    this.primary = primary;
    this.secondary = secondary;
  }

  public MultiHolder(int kind) {
    this.kind = kind;

    // Kind 11 fills the cache and pool that hashKey reads, and kind 17 the two TreeMaps that
    // runAll walks. Kind 13 leaves both slots null, and any kind not listed gets two HashMaps
    // keyed by Class.
    switch (kind) {
      case 12 -> {
        primary = new AtomicReference<>();
        secondary = new PendingQueue();
      }
      case 13 -> {}
      case 17 -> {
        primary = new TreeMap<>();
        secondary = new TreeMap<>();
      }
      case 11 -> {
        primary = new SizedCache(1000L);
        secondary = Pools.threadSafe(10, new CallbackTask(28, this));
      }
      default -> {
        primary = new HashMap<Class<?>, Object>();
        secondary = new HashMap<Class<?>, Object>();
      }
    }
  }

  /**
   * The database in primary backs both preference methods, and the PreferenceAdapter in secondary
   * is what insertPreference casts to InsertionAdapter.
   */
  public MultiHolder(WorkDatabase database) {
    kind = 0;

    primary = database;
    secondary =
        new PreferenceAdapter(
            this,
            database,
            1);
  }

  /**
   * Kind 15 stores the engine in primary and the adapter factory in secondary, the reverse of the
   * parameter order.
   */
  public MultiHolder(AdapterFactory immutableTypeAdapter, JsonEngine gson) {
    kind = 15;
    secondary = immutableTypeAdapter;
    primary = gson;
  }

  public MultiHolder(TextView textView) {
    kind = 1;

    // Fails at once with NullPointerException on a null view rather than storing null.
    Objects.requireNonNull(textView);
    primary = textView;
  }

  /**
   * The map feeds createConstructor's lookups and the kind 22 toString; the AccessHelper in
   * secondary opens non-public constructors in createNoArgsConstructor.
   */
  public MultiHolder(HashMap<String, Object> instanceCreators) {
    kind = 22;
    secondary = AccessHelper.INSTANCE;
    primary = instanceCreators;
  }

  @Override
  public final void runPending(Object value) {
    // The cast only checks that the value is null or a Void; the value is then unused, and primary
    // must hold a Runnable.
    value = (Void) value;

    ((Runnable) primary).run();
  }

  /**
   * Swallows the error: nothing is logged or rethrown.
   */
  @Override
  public final void ignoreError(Throwable ignored) {}

  @Override
  public final void onRendererReady(int windowIndex, @Nullable PeriodId mediaPeriodId, int rendererIndex) {
    // Every listener callback below has this shape: translate the ids, drop the event when
    // resolveWindowPeriod returns null, otherwise post a task to the handler of the
    // MediaSourceList in secondary instead of running it inline; the trailing int picks the task's
    // variant.
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler).post(new IndexedEventTask(this, windowAndMediaPeriodId, rendererIndex, 4));
    }
  }

  @Override
  public final void onLoadStarted(
      int windowIndex,
      @Nullable PeriodId mediaPeriodId,
      @NonNull LoadInfo loadEventInfo,
      @NonNull MediaData mediaLoadData) {
    // LoadEventTask variant 1 marks a start, distinct from cancel (2) and retry (0).
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler).post(new LoadEventTask(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, 1));
    }
  }

  @Override
  public final void onLoadCompleted(
      int windowIndex,
      @Nullable PeriodId mediaPeriodId,
      @NonNull MediaData mediaLoadData) {
    // MediaDataTask variant 1 is completion; upstream discard uses 0.
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler).post(new MediaDataTask(this, windowAndMediaPeriodId, mediaLoadData, 1));
    }
  }

  @Override
  public final void onLoadCanceled(
      int windowIndex,
      @Nullable PeriodId mediaPeriodId,
      @NonNull LoadInfo loadEventInfo,
      @NonNull MediaData mediaLoadData) {
    // Shares LoadEventTask with start and retry, so the three variant numbers must stay distinct.
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler).post(new LoadEventTask(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, 2));
    }
  }

  @Override
  public final void onLoadError(
      int windowIndex,
      @Nullable PeriodId mediaPeriodId,
      @NonNull Exception e) {
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler)
          .post(
              new ErrorEventTask(
                  this,
                  windowAndMediaPeriodId,
                  e,
                  11));
    }
  }

  @Override
  public final void onUpstreamDiscarded(int windowIndex, @Nullable PeriodId mediaPeriodId, @NonNull MediaData mediaLoadData) {
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler).post(new MediaDataTask(this, windowAndMediaPeriodId, mediaLoadData, 0));
    }
  }

  @Override
  public final void onLoadRetried(
      int windowIndex,
      @Nullable PeriodId mediaPeriodId,
      @NonNull LoadInfo loadEventInfo,
      @NonNull MediaData mediaLoadData) {
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler).post(new LoadEventTask(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, 0));
    }
  }

  @Override
  public final void onLoadFailed(
      int windowIndex,
      @Nullable PeriodId mediaPeriodId,
      @NonNull LoadInfo loadEventInfo,
      @NonNull MediaData mediaLoadData,
      @NonNull IOException error,
      boolean wasCanceled) {
    // Both the error and the cancel flag travel with the task, so one task type covers failed and
    // canceled loads.
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler)
          .post(
              new LoadErrorTask(
                  this,
                  windowAndMediaPeriodId,
                  loadEventInfo,
                  mediaLoadData,
                  error,
                  wasCanceled,
                  0));
    }
  }

  @Override
  public final void onDrmKeysLoaded(int windowIndex, @Nullable PeriodId mediaPeriodId) {
    // PeriodEventTask variants: 1 keys loaded, 2 session acquired, 3 keys removed, 0 session
    // released.
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler).post(new PeriodEventTask(this, windowAndMediaPeriodId, 1));
    }
  }

  @Override
  public final void onDrmSessionAcquired(
      int windowIndex,
      @Nullable PeriodId mediaPeriodId) {
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler).post(new PeriodEventTask(this, windowAndMediaPeriodId, 2));
    }
  }

  @Override
  public final void onDrmKeysRemoved(int windowIndex, @Nullable PeriodId mediaPeriodId) {
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler).post(new PeriodEventTask(this, windowAndMediaPeriodId, 3));
    }
  }

  @Override
  public final void onDrmSessionReleased(int windowIndex, @Nullable PeriodId mediaPeriodId) {
    var windowAndMediaPeriodId = resolveWindowPeriod(windowIndex, mediaPeriodId);

    if (windowAndMediaPeriodId != null) {
      HandlerWrapper handler = ((MediaSourceList) secondary).handler;

      ((PlatformHandler) handler).post(new PeriodEventTask(this, windowAndMediaPeriodId, 0));
    }
  }

  @Override
  public final Object callService(IBinder binder) throws IOException, AuthServiceException {
    // The binder is wrapped by zze.zzb; the query string and bundle come from primary and
    // secondary.
    AccountServiceProxy accountService = zze.zzb(binder);

    var query = (String) primary;
    var params = (Bundle) secondary;
    var param =
        accountService.obtainData();
    param.writeString(query);

    // Parcel fields are positional, so the query string then the bundle must match the order the
    // receiving side reads.
    ParcelCompat.writeTyped(param, params);

    // Sends transaction code 2; the reply parcel replaces param, so the recycle below frees the
    // reply.
    param = accountService.transact(param, 2);
    var result = (Bundle) ParcelCompat.readTyped(param, Bundle.CREATOR);

    param.recycle();

    // A missing reply bundle is reported as IOException, apart from failures the service itself
    // reports.
    if (result == null) {
      AuthLog.LOGGER.warn("Service call returned null.", new Object[0]);
      throw new IOException("Service unavailable.");
    }
    // The error text is read before the flag so it can go into the exception; on success the
    // method returns null.
    String error = result.getString("Error");
    if (result.getBoolean("booleanResult")) {
      return null;
    } else {
      // If false, we got an error.
      throw new AuthServiceException(error, 0);
    }
  }

  @Override
  public final void writeToService(ClientApi client, Object completion) {
    var taskCompletion = (TaskCompletion) completion;

    AuthClient authClient = (AuthClient) client;
    AuthServiceProxy service = authClient.getService();

    var listener = new ResultCallback(0, taskCompletion);

    Util.verify(this.secondary);

    // Parcel layout is interface token, listener binder, then a null binder. The call is one-way
    // and no reply is read here, so the outcome has to come through the ResultCallback wrapping
    // taskCompletion.
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(service.descriptor);

    ParcelWriter.writeBinder(data, listener);
    ParcelWriter.writeBinder(data, null);

    service.transactOneWay(data, 6);
  }

  public final ObjectCreator createConstructor(TypeKey typeKey) {
    // Tries in order a declared no-arg constructor, a collection or map implementation chosen by
    // assignability, and finally FallbackCreator, so the result is never null.
    var defaultType = typeKey.type;
    Util.verify(((Map<?, ?>) primary).get(defaultType));

    var typeCreator = ((Map<?, ?>) primary).get(typeKey.rawType);
    Util.verify(typeCreator);

    var clazz = typeKey.rawType;

    ObjectCreator creator = createNoArgsConstructor(clazz);

    if (creator != null)
      return creator;

    // Checks run narrowest type first: SortedSet before Set, and ConcurrentNavigableMap before
    // ConcurrentMap and SortedMap, because it is a subtype of both.
    if (Collection.class.isAssignableFrom(clazz)) {
      if (SortedSet.class.isAssignableFrom(clazz)) {
        creator = new ConcurrentCreator(1);
      } else if (EnumSet.class.isAssignableFrom(clazz)) {
        creator = new EnumSetCreator(this, 22, defaultType);
      } else if (Set.class.isAssignableFrom(clazz)) {
        creator = new SortedCreator(1);
      } else if (Queue.class.isAssignableFrom(clazz)) {
        creator = new LinkedCreator(1);
      } else {
        creator = new EventParamsBuilder(1);
      }
    } else if (Map.class.isAssignableFrom(clazz)) {
      if (ConcurrentNavigableMap.class.isAssignableFrom(clazz)) {
        creator = new ConcurrentCreator(2);
      } else if (ConcurrentMap.class.isAssignableFrom(clazz)) {
        creator = new ConcurrentCreator(0);
      } else if (SortedMap.class.isAssignableFrom(clazz)) {
        creator = new SortedCreator(0);
      } else if (defaultType instanceof ParameterizedType
          && !String.class.isAssignableFrom(
              TypeUtil.rawTypeOf(
                  TypeUtil.canonicalize(
                      ((ParameterizedType) defaultType).getActualTypeArguments()[0])))) {
        // Reached for a parameterized map whose key type is not String; e.g. Map<Integer, Foo>
        // gets LinkedCreator(0), while Map<String, Foo> or a raw Map falls to
        // EventParamsBuilder(0).
        creator = new LinkedCreator(0);
      } else {
        creator = new EventParamsBuilder(0);
      }
    } else {
      // Neither a collection nor a map, so FallbackCreator handles it below.
      creator = null;
    }

    if (creator != null) {
      return creator;
    }

    return new FallbackCreator(this, clazz, defaultType);
  }

  private ObjectCreator createNoArgsConstructor(Class<?> clazz) {
    try {
      // Only a declared zero-argument constructor counts; without one the method returns null and
      // the caller tries the collection rules.
      Constructor<?> constructor = clazz.getDeclaredConstructor();
      // Non-public constructors are opened through the AccessHelper in secondary before wrapping.
      if (!constructor.isAccessible()) {
        ((AccessHelper) this.secondary).makeAccessible(constructor);
      }

      return new ConstructorCreator(this, 21, constructor);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  public final Long getLongPreference(String key) {
    // A child span starts only when a Sentry span is active, so every later use checks childSpan
    // for null.
    var span = Sentry.getSpan();
    ISpan childSpan = null;
    if (span != null) {
      childSpan =
          span.startChild(
              "db.sql.room", "androidx.work.impl.model.PreferenceDao");
    }
    // Room statement with one bind slot; acquire must pair with the release in finally.
    var _statement = QueryStatement.acquire(1, "SELECT long_value FROM Preference where `key`=?");
    _statement.bindString(1, key);

    ((Database) primary).assertNotSuspendingTransaction();

    var _cursor = DbUtil.query((Database) primary, _statement);

    try {
      Long _result;
      // Returns null both when no row matches the key and when the stored long_value is NULL, so
      // callers cannot tell the two apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }

      return _result;
    } finally {
      // Cleanup runs on success and on exception: close the cursor, finish the span, then release
      // the statement.
      _cursor.close();

      if (childSpan != null) {
        childSpan.finish();
      }

      _statement.release();
    }
  }

  public final void insertPreference(PreferenceEntry preference) {
    var span = Sentry.getSpan();
    ISpan childSpan = null;
    if (span != null) {
      childSpan =
          span.startChild(
              "db.sql.room", "androidx.work.impl.model.PreferenceDao");
    }
    ((Database) primary).assertNotSuspendingTransaction();
    ((Database) primary).beginTransaction();

    // The transaction is marked successful only after insert returns; if insert throws,
    // endTransaction runs without that mark and the transaction rolls back.
    try {
      ((InsertionAdapter) secondary).insert(preference);
      ((Database) primary).setTransactionSuccessful();

      // Span status becomes OK only on success; the span is finished either way.
      if (childSpan != null) {
        childSpan.setStatus(SpanStatus.OK);
      }
    } finally {
      ((Database) primary).endTransaction();

      if (childSpan != null) {
        childSpan.finish();
      }
    }
  }

  public final Pair<Integer, PeriodId> resolveWindowPeriod(
      int windowIndex, @Nullable PeriodId mediaPeriodId) {
    PeriodId resolvedMediaPeriodId = null;
    // A null period id skips matching and yields a pair with a null period.
    if (mediaPeriodId != null) {
      var mediaSourceHolder = (MediaSourceHolder) primary;
      var clientSourceId = mediaSourceHolder.uid;

      // Matches by sequence number against the holder's periods, then rewrites the period uid as a
      // pair of the holder's uid and the original uid.
      for (int i = 0; i < mediaSourceHolder.periodIds.size(); ++i) {
        if (mediaSourceHolder.periodIds.get(i).sequenceNumber == mediaPeriodId.sequenceNumber) {
          var jointPeriodId = Pair.create(clientSourceId, mediaPeriodId.periodUid);

          resolvedMediaPeriodId = mediaPeriodId.withPeriodUid(jointPeriodId);

          break;
        }
      }

      // An id not found among the holder's periods makes the whole result null, and the listeners
      // then drop the event.
      if (resolvedMediaPeriodId == null) {
        return null;
      }
    }
    // The window index is shifted by the holder's offset, e.g. index 2 with indexOffset 5 becomes
    // 7.
    return Pair.create(windowIndex + ((MediaSourceHolder) primary).indexOffset, resolvedMediaPeriodId);
  }

  @Override
  public final String toString() {
    switch (kind) {
      // A non-null secondary is taken as the error and shown instead of the value.
      case 4 -> {
        return "[Result: <"
            + ((secondary == null)
                ? ("Value: " + primary)
                : ("Error: " + ((Throwable) secondary)))
            + ">]";
      }
      // Opens the Android keystore on each call to report whether the alias in primary exists.
      case 9 -> {
        return "MasterKey{"
            + ("keyAlias=" + primary)
            + ", "
            + ("isKeyStoreBacked=" + isKeyStoreBacked((String) primary))
            + "}";
      }
      case 22 -> {
        return ((HashMap<String, Object>) primary).toString();
      }
      default -> {
        return super.toString();
      }
    }
  }

  private static boolean isKeyStoreBacked(String masterKeyAlias) {
    // Any keystore failure reads as false, so a missing alias looks the same as an unusable
    // keystore.
    try {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      return keyStore.containsAlias(masterKeyAlias);
    } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
      return false;
    }
  }

  @Override
  public final Object loadTransformed(@NonNull Uri uri, @NonNull LoadOptions options) throws IOException {
    // Primary is another UriLoader whose result must be LoadedData; secondary holds an optional
    // transformation list.
    LoadedData loaded =
        (LoadedData) ((UriLoader) primary).loadTransformed(uri, options);

    // Apply transformations if present
    List transformations = (List) secondary;
    if (transformations != null && !transformations.isEmpty()) {
      return loaded.transform(transformations);
    }
    return loaded;
  }

  public final String hashKey(CacheKey key) {
    String safeKey;
    // Cache reads and writes lock on the cache object, but hashing runs outside the lock, so two
    // threads may compute the same key at once.
    synchronized (((SizedCache) primary)) {
      safeKey = (String) ((SizedCache) primary).get(key);
    }

    if (safeKey == null) {
      // Digest holders come from the pool in secondary and go back in finally, even if hashing
      // throws.
      DigestHolder digestHolder = (DigestHolder) ((ObjectPool) secondary).acquire();
      Preconditions.checkNotNull(digestHolder);
      try {
        key.updateDigest(digestHolder.digest);
        byte[] hash = digestHolder.digest.digest();
        // Hex-encodes the digest into the shared buffer
        char[] buffer = HexChars.BUFFER;
        // The buffer is shared by all callers, so filling it and copying it into a String happen
        // under one lock.
        synchronized (buffer) {
          for (int i = 0; i < hash.length; i++) {
            // Each byte becomes two chars, high nibble first: byte 0xA3 gives value 163, then
            // DIGITS[10] and DIGITS[3].
            int value = hash[i] & 0xff;
            buffer[i * 2] = HexChars.DIGITS[value >>> 4];
            buffer[i * 2 + 1] = HexChars.DIGITS[value & 0xf];
          }
          safeKey = new String(buffer);
        }
      } finally {
        ((ObjectPool) secondary).release(digestHolder);
      }
    }
    synchronized (((SizedCache) primary)) {
      ((SizedCache) primary).put(key, safeKey);
    }

    return safeKey;
  }

  public final void dispatchEvent(HandlerResult event) {
    int code = event.code;
    // Code 0 carries a value and posts a ValueTask; any other code posts a CodeTask with that
    // code. Both go to the CallbackTask in primary through the Handler in secondary.
    if (code == 0) {
      CallbackTask mediaListener = (CallbackTask) primary;
      ((Handler) secondary).post(
          new ValueTask(this, mediaListener, event.value, 0));
    } else {
      CallbackTask mediaListener = (CallbackTask) primary;
      ((Handler) secondary).post(
          new CodeTask(
              this,
              mediaListener,
              code,
              6));
    }
  }

  public final void runAll(FallbackCreator creator, EvalScope scope) {
    var argument = new ScopeArgument(scope);

    // Rules in primary run in ascending key order, with the scope state snapshotted before each
    // one.
    for (Integer integer : ((TreeMap<Integer, ?>) primary).keySet()) {
      ScopeState snapshot = scope.state.clone();
      RuleValue value =
          ((Rule) ((TreeMap<Integer, ?>) primary).get(integer))
              .apply(creator, Collections.singletonList(argument));
      int code;
      if (value instanceof CodedValue) {
        code = Codes.ordinalOf(value.getCode());
      } else {
        code = -1;
      }
      // Changes stay only when the result is a CodedValue with an ordinal other than 2. A
      // non-coded result (-1) or ordinal 2 restores the snapshot, so ordinal 0 keeps the state and
      // ordinal 2 undoes it.
      if (code != 2 && code != -1) {
        continue;
      }
      scope.state = snapshot;
    }

    // Rules in secondary then run in key order without snapshots, so their state changes always
    // stay and their results go unused.
    for (Integer integer : ((TreeMap<Integer, ?>) secondary).keySet()) {
      RuleValue value =
          ((Rule) ((TreeMap<Integer, ?>) secondary).get(integer))
              .apply(creator, Collections.singletonList(argument));
      if (value instanceof CodedValue) {
        Codes.ordinalOf(value.getCode());
      }
    }
  }
}
