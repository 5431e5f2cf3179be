package unnamed;

/** A call written to a client's service, completing the given task. */
public interface BinderCall {
  void writeToService(ClientApi client, Object completion);
}
