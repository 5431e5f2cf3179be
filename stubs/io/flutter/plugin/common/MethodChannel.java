// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel: only the Result interface.
package io.flutter.plugin.common;

public final class MethodChannel {
  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);
  }
}
