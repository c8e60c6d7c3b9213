package rtsp;

import parsing.MalformedDataException;

/**
 * Parses the SDP body of a DESCRIBE reply: "type=value" lines, session attributes before the
 * first "m=" line.
 */
public final class SessionDescriptionParser {
    private SessionDescriptionParser() {
    }

    public static SessionDescription parse(String body) throws MalformedDataException {
        SessionDescription description = new SessionDescription();
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw MalformedDataException.create("Malformed SDP line: " + line, null);
            }
            String value = line.substring(2);
            switch (line.charAt(0)) {
                case 's':
                    description.sessionName = value;
                    break;
                case 'm':
                    description.media.add(value);
                    break;
                case 'a':
                    if (description.media.isEmpty()) {
                        int colon = value.indexOf(':');
                        description.attributes.put(colon < 0 ? value : value.substring(0, colon),
                                colon < 0 ? "" : value.substring(colon + 1));
                    }
                    break;
                default:
                    break;
            }
        }
        return description;
    }
}
