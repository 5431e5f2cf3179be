// Stand-in for the Flutter camera plugin's ImageStreamReader: its helpers that feed the image stream's sink.
package io.flutter.plugins.camera.media;

import io.flutter.plugin.common.EventChannel;
import java.util.Map;

public final class ImageStreamReader {
  /** Hands an image payload to the sink. */
  public static void a(EventChannel.EventSink sink, Map<?, ?> payload) {
    sink.success(payload);
  }

  /** Reports an error of the image stream to the sink. */
  public static void c(EventChannel.EventSink sink, IllegalStateException error) {
    sink.error("IllegalStateException", error.getMessage(), null);
  }
}
