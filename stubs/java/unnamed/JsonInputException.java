package unnamed;

import com.google.gson.JsonParseException;

/**
 * Stand-in for Gson's JsonIOException under the name this code uses: a JsonParseException.
 */
public class JsonInputException extends JsonParseException {
    public JsonInputException(String message) {
        super(message);
    }

    public JsonInputException(Throwable cause) {
        super(cause);
    }
}
