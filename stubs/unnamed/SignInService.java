// Stands in for the Play services sign-in process as one in-process Binder: transaction 2 (account
// service) answers with `reply` (null: no bundle); one-way transaction 6 (auth service) calls the
// callback back with `status` and `value`. A test sets them.
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInService extends Binder {
  public Bundle reply;
  public int status;
  public String value;

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel out, int flags) throws RemoteException {
    if (code == 2) {
      data.enforceInterface(AccountServiceProxy.DESCRIPTOR);
      out.writeNoException();
      ParcelCompat.writeTyped(out, reply);
      return true;
    }
    data.enforceInterface(AuthServiceProxy.DESCRIPTOR);
    Parcel call = Parcel.obtain();
    call.writeInt(status);
    call.writeString(value);
    data.readStrongBinder().transact(IBinder.FIRST_CALL_TRANSACTION, call, null, IBinder.FLAG_ONEWAY);
    call.recycle();
    return true;
  }
}
