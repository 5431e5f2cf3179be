package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;

/** Loads what a uri names. */
public interface UriLoader {
  Object loadTransformed(@NonNull Uri uri, @NonNull LoadOptions options) throws IOException;
}
