/*
 * Writes an int 0 for null, or 1 followed by the value's own fields, and reads them back in the
 * same way.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes and reads a Parcelable behind a 0/1 presence marker. */
public final class ParcelCompat {
  public static void writeTyped(Parcel parcel, Parcelable value) {
    parcel.writeInt(value == null ? 0 : 1);
    if (value != null) {
      value.writeToParcel(parcel, 0);
    }
  }

  public static <T> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
    // A 0 marker returns null without calling the creator; reads must follow the order of the
    // writes.
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }
}
