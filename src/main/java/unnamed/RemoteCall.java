package unnamed;

import android.os.IBinder;
import java.io.IOException;

/** A call made on a service's binder. */
public interface RemoteCall {
  Object callService(IBinder binder) throws IOException, AuthServiceException;
}
