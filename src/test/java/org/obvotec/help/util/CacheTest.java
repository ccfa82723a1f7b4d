/*
 * Covers Cache's least-recently-used eviction, value replacement, removal and clearing at a
 * capacity of two. It also covers refusing null values, and LRUPager refusing a reference to a
 * page it never held.
 */
package org.obvotec.help.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Map;

import org.junit.Test;

public class CacheTest {

    @Test
    public void evictsTheLeastRecentlyUsedEntry(){
        Cache<String, Integer> cache = new Cache<>(2);
        // register returns null whenever nothing was evicted.
        assertNull(cache.register("a", 1));
        assertNull(cache.register("b", 2));
        // get counts as a use, so b becomes the least recently used
        assertEquals(Integer.valueOf(1), cache.get("a"));
        // The cache holds a and b, and a was just read, so adding c evicts b. That eviction is
        // returned as the entry b=2.
        Map.Entry<String, Integer> victim = cache.register("c", 3);
        assertEquals("b", victim.getKey());
        assertEquals(Integer.valueOf(2), victim.getValue());
        assertNull(cache.get("b"));
        // registering a known key replaces its value and evicts nothing
        assertNull(cache.register("a", 10));
        assertEquals(Integer.valueOf(10), cache.get("a"));

        cache.remove("a");
        assertNull(cache.get("a"));
        // After a is removed only c remains, so d fits without any eviction.
        assertNull(cache.register("d", 4));
        cache.clear();
        assertNull(cache.get("c"));
        assertNull(cache.get("d"));
    }

    @Test
    public void refusesNullValuesAndUnknownPages(){
        Cache<String, Integer> cache = new Cache<>(2);
        // A null value throws with the Cache.0 message and is not stored, as the following get
        // shows.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> cache.register("a", null));
        assertEquals(Messages.getString("Cache.0"), e.getMessage());
        assertNull(cache.get("a"));

        // A new pager has never held "x", so ref throws with the LRUPager.0 message.
        e = assertThrows(IllegalArgumentException.class, () -> new LRUPager<String>(2).ref("x"));
        assertEquals(Messages.getString("LRUPager.0"), e.getMessage());
    }
}
