package rtsp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed SDP body: the session name, its attributes and one entry per media description.
 */
public final class SessionDescription {
    public String sessionName;
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final List<String> media = new ArrayList<>();
}
