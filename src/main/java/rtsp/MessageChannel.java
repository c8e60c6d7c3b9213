/*
 * Output sink that takes one serialized message as its list of lines.
 */
package rtsp;

import java.util.List;

/**
 * Where an RTSP client writes its messages, one string per line.
 */
public interface MessageChannel {
    void send(List<String> lines);
}
