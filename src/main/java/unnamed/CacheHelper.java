package unnamed;

/**
 * Held by ListActivity; nothing is asked of it.
 */
public class CacheHelper {
}
