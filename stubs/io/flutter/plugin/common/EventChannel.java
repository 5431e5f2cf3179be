// Stand-in for Flutter's io.flutter.plugin.common.EventChannel: only the sink and handler interfaces.
package io.flutter.plugin.common;

public final class EventChannel {
  public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);
  }

  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }
}
