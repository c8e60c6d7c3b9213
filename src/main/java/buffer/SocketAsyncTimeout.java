/*
 * Timeout watchdog bound to one socket. When the timeout fires it closes that socket, and it
 * reports timeouts as SocketTimeoutException.
 */
package buffer;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import platform.SocketErrors;

public final class SocketAsyncTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketAsyncTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // A cause is attached only when one is given, so a null cause leaves the exception without
        // one.
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            // Closing the socket makes blocked reads or writes on it fail, which ends the
            // timed-out operation.
            socket.close();
        } catch (Exception e) {
            Logging.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // AssertionErrors that SocketErrors judges ignorable are logged like other close
            // failures; any other one is rethrown.
            if (!SocketErrors.isIgnorableAssertion(e)) {
                throw e;
            }
            Logging.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
    }
}
