package shared;

/**
 * Two values with an int code (a status, or a counter that changes).
 */
public final class CodedPair {
    public int code;
    public final Object first;
    public final Object second;

    public CodedPair(int code, Object first, Object second) {
        this.code = code;
        this.first = first;
        this.second = second;
    }
}
