/*
 * Joins prefix, name and extension by appending to the given builder, which is changed in place.
 */
package unnamed;

/**
 * Builds file paths.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String buildPath(StringBuilder prefix, String name, String extension) {
        return prefix.append(name).append(extension).toString();
    }
}
