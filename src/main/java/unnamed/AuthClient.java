package unnamed;

/** The ClientApi that holds the auth service. */
public final class AuthClient implements ClientApi {
  private final AuthServiceProxy service;

  public AuthClient(AuthServiceProxy service) {
    this.service = service;
  }

  public AuthServiceProxy getService() {
    return service;
  }
}
