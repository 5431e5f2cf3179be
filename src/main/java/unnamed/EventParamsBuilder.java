package unnamed;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Builds the params of an indexing event; as a creator, kind 0 makes a LinkedHashMap, 1 an ArrayList. */
public final class EventParamsBuilder implements ObjectCreator {
  private final int kind;

  public EventParamsBuilder(int kind) {
    this.kind = kind;
  }

  @Override
  public Object construct() {
    return kind == 0 ? new LinkedHashMap<String, Object>() : new ArrayList<>();
  }

  public static Bundle build(String payload, String key, ApplicationInfo appInfo) {
    Bundle params = new Bundle();
    params.putString("tree", payload);
    params.putString("key", key);
    params.putParcelable("app", appInfo);
    return params;
  }
}
