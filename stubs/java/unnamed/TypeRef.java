package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for Gson's TypeToken under the name this code uses: an anonymous subclass captures its
 * type argument, or the type is given.
 */
public class TypeRef<T> {
    public final Type type;

    protected TypeRef() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public TypeRef(Type type) {
        this.type = type;
    }
}
