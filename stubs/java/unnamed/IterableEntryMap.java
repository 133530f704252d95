package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for androidx.arch.core's SafeIterableMap: a map in insertion order whose entries
 * androidx/savedstate/b.java walks through entryIterator().
 */
public class IterableEntryMap<K, V> extends LinkedHashMap<K, V> {
    public EntryIterator entryIterator() {
        return new EntryIterator(entrySet().iterator());
    }

    public static final class EntryIterator implements Iterator<Map.Entry<?, ?>> {
        private final Iterator<? extends Map.Entry<?, ?>> entries;

        EntryIterator(Iterator<? extends Map.Entry<?, ?>> entries) {
            this.entries = entries;
        }

        @Override
        public boolean hasNext() {
            return entries.hasNext();
        }

        @Override
        public Map.Entry<?, ?> next() {
            return entries.next();
        }
    }
}
