package unnamed;

/** The playlist: the handler events are posted to and the listener they reach. */
public final class MediaSourceList {
  public final HandlerWrapper handler;
  public final MediaEventListener eventListener;

  public MediaSourceList(HandlerWrapper handler, MediaEventListener eventListener) {
    this.handler = handler;
    this.eventListener = eventListener;
  }
}
