package org.obvotec.help.util;

/**
 * Tracks only the order of keys for eviction and holds no values. put returns the evicted page, or
 * null when none was evicted.
 */
public interface Pager<E> {
    
    /**
     * 指定された（追加）ページ <code>page</code> をページャに登録する。
     * 容量に達していた場合、ページを代入し、退避されたページを返す。
     * 
     * @param page 参照されたページ
     * @return 退避されたページ
     */
    public E put(E page);

    
    /**
     * このページャーにおけるページ <code>page</code> の参照履歴を更新する。
     * 
     * @param page 参照されたページ
     * @throws IllegalArgumentException 未登録ページが参照されている場合
     */
    public void ref(E page);


    /**
     * ページ <code>page</code> がページャーに登録されているか否かを返す。<br>
     * 
     * @param page 判定要素
     * @return 登録されている場合 <code>true</code>
     */
    public boolean contains(E page);


    /**
     * ページ <code>page</code> を削除する。
     * 
     * @param page 判定要素
     * @return 削除された場合 <code>true</code>、
     * 参照されたエントリがキャッシュ管理されていない場合<code>false</code>。
     */
    public boolean remove(E page);


    /**
     * 全てのページを削除する。
     */
    public void clear();
}
