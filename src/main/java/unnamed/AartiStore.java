package unnamed;

/**
 * Held by aarti_DetailLive; nothing is asked of it.
 */
public class AartiStore {
}
