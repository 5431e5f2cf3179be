/*
 * Binds the auth service descriptor to a BaseProxy and adds a one-way call that sends without
 * waiting for a reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/** The auth service over its binder. */
public final class AuthServiceProxy extends BaseProxy {
  public static final String DESCRIPTOR = "unnamed.IAuthService";

  public AuthServiceProxy(IBinder remote) {
    super(remote, DESCRIPTOR);
  }

  public void transactOneWay(Parcel data, int code) {
    // With FLAG_ONEWAY no reply Parcel is passed, so nothing can be read back.
    send(data, null, code, IBinder.FLAG_ONEWAY);
  }
}
