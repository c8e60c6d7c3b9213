/*
 * Receives one close, with its status, progress and trailers.
 */
package rpc;

import rpccore.CallHeaders;
import rpccore.CallStatus;

public interface StreamListener {
    void closed(CallStatus status, ProgressKind progress, CallHeaders trailers);
}
