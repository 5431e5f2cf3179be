package unnamed;

import android.os.IBinder;

/** The account service over its binder. */
public final class AccountServiceProxy extends BaseProxy {
  public static final String DESCRIPTOR = "unnamed.IAccountService";

  public AccountServiceProxy(IBinder remote) {
    super(remote, DESCRIPTOR);
  }
}
