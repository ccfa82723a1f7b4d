package org.obvotec.help.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * LRU法 に基づき容量を管理するキャッシュ。
 * 
 * @param <K> キーの型
 * @param <V> キー対応値の型
 */
public class Cache<K, V> {
    /**
     * map holds the values and pager holds the eviction order for the same keys. register, remove,
     * clear and get update them under this object's lock.
     */
    Map<K, V> map;
    Pager<K> pager;

    /**
     * 容量 <code>cacheSize</code> のキャッシュ を作成する。
     * 
     * @param cacheSize キャッシュ容量
     */
    public Cache(int cacheSize){
        this.pager = new LRUPager<K>(cacheSize);
        this.map = new HashMap<K, V>();
    }

    public synchronized void clear() {
        this.map.clear();
        this.pager.clear();
    }

    /**
     * Returns the map's values collection.
     * 
     * @return the map values
     * */
    public Collection<V> values() {
        return this.map.values();
    }

    /**
     * 指定された キー <code>key</code> 及び 値 <code>value</code> のエントリ をキャッシュに登録する。<br>
     * 登録する前にキャッシュの容量を確認し、その容量を超える場合は LRU法 に基づき 最常未使用エントリ を
     * 削除するが故に、削除されたエントリ (所謂、 ヴィクティム: Victim)を返す。 キーが登録済の場合、
     * キーへのアクセス履歴を更新する。<code>null</code> を値とする関連は登録出来ない。
     * 
     * @param key
     * @param value
     * @return an entry that has been chosen as a LRU element
     * Null may be contained.
     * @throws IllegalArgumentException <code>null</code> を値とする関連は登録出来ない
     */
    public synchronized Map.Entry<K, V> register(K key, V value){
        if(value == null){
            throw new IllegalArgumentException(Messages.getString("Cache.0")); //$NON-NLS-1$
        }
        // add an element to the pager
        K victimKey = this.pager.put(key);
        Map.Entry<K, V> victimEntry = null;
        if(victimKey != null){
            V victimValue = this.map.remove(victimKey);
            victimEntry = new CacheEntry<K, V>(victimKey, victimValue);
        }
        // For a key that is already registered, this replaces its value.
        this.map.put(key, value);
        return victimEntry;
    }

    public synchronized void remove(K key){
        this.map.remove(key);
        this.pager.remove(key);
    }

    public synchronized V get(K key){
        V value = this.map.get(key);
        // Null values are refused by register, so null here always means the key is absent. An
        // absent key leaves the pager untouched.
        if(value != null){
            this.pager.ref(key);
        }
        return value;
    }

    /**
     * A read-only pair used only to hand back an evicted entry. setValue always throws.
     */
    static class CacheEntry<K, V> implements Map.Entry<K, V> {
        K key;
        V value;

        CacheEntry(K key, V value){
            this.key = key;
            this.value = value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public K getKey(){
            return this.key;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public V getValue(){
            return this.value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public V setValue(V value){
            throw new UnsupportedOperationException();
        }
    }
}
