package json

import com.google.gson.stream.JsonReader
import java.io.Reader

/** JSON reader with a 1-based strictness (1 lenient, 2 legacy strict, 3 strict) and 1-based token numbers. */
class JsonTokenReader(reader: Reader) : JsonReader(reader) {
    var strictness: Int = 2
        set(value) {
            field = value
            isLenient = value == 1
        }

    /** The next token, numbered from 1 (BEGIN_ARRAY) to 10 (END_DOCUMENT). */
    fun peekToken(): Int = peek().ordinal + 1
}
