// Stand-in for Flutter's io.flutter.plugin.common.MethodCall: only the call's arguments.
package io.flutter.plugin.common;

public final class MethodCall {
  public final Object arguments;

  public MethodCall(Object arguments) {
    this.arguments = arguments;
  }
}
