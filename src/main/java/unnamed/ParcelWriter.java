package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/** Writes a callback's binder into a Parcel. */
public final class ParcelWriter {
  public static void writeBinder(Parcel parcel, IBinder callback) {
    parcel.writeStrongBinder(callback);
  }
}
