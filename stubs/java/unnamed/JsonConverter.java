package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

/**
 * Stand-in for Gson under the names this code uses: hands on to Gson's adapters, naming fields by
 * JsonName.
 */
public final class JsonConverter {
    private final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(field -> field.isAnnotationPresent(JsonName.class)
                    ? field.getAnnotation(JsonName.class).value() : field.getName())
            .create();

    @SuppressWarnings("unchecked")
    public <T> Adapter<T> adapterFor(TypeRef<T> ref) {
        return new Adapter<>((TypeAdapter<T>) gson.getAdapter(TypeToken.get(ref.type)));
    }

    public static final class Adapter<T> {
        private final TypeAdapter<T> adapter;

        Adapter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        public T read(JsonTokenReader reader) throws IOException {
            reader.setLenient(reader.lenient);
            return adapter.read(reader);
        }
    }
}
