// Stands in for the Play services auth helper that gives the account service over a binder.
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import unnamed.AccountServiceProxy;

public final class zze {
  public static AccountServiceProxy zzb(IBinder binder) {
    return new AccountServiceProxy(binder);
  }
}
