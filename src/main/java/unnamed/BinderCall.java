package unnamed;

/** A call written to a client's service, completing the given program. */
public interface BinderCall {
  void writeToService(ClientApi client, Object program);
}
