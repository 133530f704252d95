package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for Gson's JsonReader under the names this code uses: lenient is a plain field, and
 * peekToken() gives the next token's place in Gson's JsonToken counted from 1, so the end of the
 * document is 10.
 */
public class JsonTokenReader extends JsonReader {
    public boolean lenient;

    public JsonTokenReader(Reader in) {
        super(in);
    }

    public int peekToken() throws IOException {
        setLenient(lenient);
        try {
            return peek().ordinal() + 1;
        } catch (MalformedJsonException e) {
            throw new JsonMalformedException(e);
        }
    }
}
