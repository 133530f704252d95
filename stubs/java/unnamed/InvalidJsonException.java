package unnamed;

import com.google.gson.JsonParseException;

/**
 * Stand-in for Gson's JsonSyntaxException under the name this code uses: a JsonParseException.
 */
public class InvalidJsonException extends JsonParseException {
    public InvalidJsonException(Throwable cause) {
        super(cause);
    }
}
