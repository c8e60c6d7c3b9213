package rpccore;

import java.util.LinkedHashMap;

/**
 * Header or trailer entries of a call.
 */
public final class CallHeaders extends LinkedHashMap<String, String> {
}
