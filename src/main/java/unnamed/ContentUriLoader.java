package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/** Reads the bytes that a uri names (file, content or resource) through the ContentResolver. */
public final class ContentUriLoader implements UriLoader {
  private final Context context;

  public ContentUriLoader(Context context) {
    this.context = context;
  }

  @Override
  public Object loadTransformed(@NonNull Uri uri, @NonNull LoadOptions options) throws IOException {
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      return new LoadedData(in.readAllBytes());
    }
  }
}
