package unnamed;

import java.io.IOException;

/**
 * Stand-in for Gson's MalformedJsonException under the name this code uses.
 */
public class JsonMalformedException extends IOException {
    public JsonMalformedException(Throwable cause) {
        super(cause);
    }
}
