package unnamed;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/** Builds the params of an indexing event. */
public final class EventParamsBuilder {
  public static Bundle build(String payload, String key, ApplicationInfo appInfo) {
    Bundle params = new Bundle();
    params.putString("tree", payload);
    params.putString("key", key);
    params.putParcelable("app", appInfo);
    return params;
  }
}
