/*
 * Checks two ways MultiHolder talks to an auth service. callService reads the service's reply
 * bundle directly, while writeToService goes through an AuthClient and AuthServiceProxy and is
 * expected to fill the given TaskCompletion with a result or an error. One SignInService instance
 * is shared and reconfigured between steps, so each assertion depends on the fields set just
 * before it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {
  private final SignInService service = new SignInService();

  @Test
  public void callServiceByReply() throws Exception {
    MultiHolder holder = new MultiHolder("query", new Bundle(), 0);
    service.reply = new Bundle();
    service.reply.putBoolean("booleanResult", true);
    // A reply whose booleanResult is true is expected to give null rather than a value.
    assertNull(holder.callService(service));

    service.reply.putBoolean("booleanResult", false);
    // The same bundle is reused: with booleanResult false, the Error string is expected as the
    // AuthServiceException message.
    service.reply.putString("Error", "BadAuth");
    assertEquals("BadAuth", assertThrows(AuthServiceException.class, () -> holder.callService(service)).getMessage());

    // A null reply is expected to raise an IOException with a fixed message.
    service.reply = null;
    assertEquals("Service unavailable.", assertThrows(IOException.class, () -> holder.callService(service)).getMessage());
  }

  @Test
  public void writeToServiceCompletesViaCallback() {
    MultiHolder holder = new MultiHolder(null, null, 0);
    AuthClient client = new AuthClient(new AuthServiceProxy(service));
    TaskCompletion done = new TaskCompletion();
    service.value = "ok";
    holder.writeToService(client, done);
    assertEquals("ok", done.result);

    TaskCompletion failed = new TaskCompletion();
    // A nonzero status is expected to make the value the error message and leave the result null,
    // which mirrors the status rule in ResultCallback.
    service.status = 7;
    service.value = "denied";
    holder.writeToService(client, failed);
    assertNull(failed.result);
    assertEquals("denied", failed.error.getMessage());
  }
}
