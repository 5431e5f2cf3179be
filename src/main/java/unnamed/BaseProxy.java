/*
 * Wraps an IBinder so that obtainData starts a request Parcel with the interface token, and
 * transact or send then delivers it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** A proxy over a service's IBinder and its interface descriptor. */
public class BaseProxy {
  final IBinder remote;
  final String descriptor;

  BaseProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  public Parcel obtainData() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  public Parcel transact(Parcel data, int code) {
    Parcel reply = Parcel.obtain();
    send(data, reply, code, 0);
    // The caller owns the returned reply and must recycle it; readException rethrows any exception
    // the service wrote.
    reply.readException();
    return reply;
  }

  final void send(Parcel data, Parcel reply, int code, int flags) {
    try {
      remote.transact(code, data, reply, flags);
    } catch (RemoteException e) {
      throw e.rethrowAsRuntimeException();
    } finally {
      // The request is recycled even when the call fails, so callers must not touch data after
      // sending it.
      data.recycle();
    }
  }
}
