package org.obvotec.help.util;

import java.util.LinkedList;

/**
 * LRU法 に基づくページャークラス。<br>
 * ページ参照毎に呼び出される ref メソッドロケイショナルな参照を維持
 * する為にあるページに対するアクセス頻度が高いケースにおいて、容量割り振りの効率が良い。
 * 但し、周期的にページを呼び出すケースでは逆効果。
 * <br>
 * 全てのページを List でリンクし、参照毎にリストヘッドに位置するように操作するために各メソッドの所要時間は
 * 容量 size との線型関係にある。<br>
 * リストの先頭がキャッシュ最近参照要素、末尾が最終参照後長く時間を経過した要素に対応している。
 * 容量 size に達した LRUPager が更に追加の要求を受けた場合、末尾の要素か退避される。
 * 
 * @param <E>
 */
class LRUPager<E> implements Pager<E> {

    int size;
    /**
     * The head is the most recently referenced page and the tail the least. contains and remove
     * scan the list, so every operation is linear in its length.
     */
    LinkedList<E> list;

    /**
     * 容量 <code>size</code> 要素数のページャーを構築する。
     * 
     * @param size 容量
     */
    LRUPager(int size){
        this.size = size;
        this.list = new LinkedList<E>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public E put(E page){
        E victim = null;
        // A page already present is moved to the head and nothing is evicted. Non-strict ref is
        // used because presence was just checked.
        if(contains(page)){
            ref(page, false);
            return null;
        }
        // The tail is evicted before inserting, so the list never grows past capacity through put.
        if(this.list.size() >= this.size){
            victim = this.list.removeLast();
        }
        this.list.addFirst(page);
        return victim;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void ref(E page){
        ref(page, true);
    }

    /**
     * ページ <code>page</code> をリストの先頭へ移動する。
     * @param strict 存在しない要素を参照するケーズを許容しない場合
     */
    private void ref(E page, boolean strict){
        // remove matches by equals and drops the first occurrence, so re-adding at the head moves
        // the page. Only the public ref, which is strict, throws for an unknown page.
        if(remove(page)){
            this.list.addFirst(page);
        }else if(strict){
            throw new IllegalArgumentException(Messages.getString("LRUPager.0")); //$NON-NLS-1$
        }
    }

    /**
     * ページ <code>page</code> がページャーに登録されているか否かを返す。
     * 
     * @param page 判定要素
     * @return 登録されている場合 <code>true</code>
     */
    @Override
    public boolean contains(E page){
        return this.list.contains(page);
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean remove(E page){
        return this.list.remove(page);
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public void clear(){
        this.list.clear();
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("["); //$NON-NLS-1$
        for(int i = 0; i < this.list.size(); i++){
            E key = this.list.get(i);
            String skey = (key == null ? "null" : key.toString()); //$NON-NLS-1$
            sb.append(skey);
            if(i != this.list.size()-1)
                sb.append(", "); //$NON-NLS-1$
        }
        sb.append("]"); //$NON-NLS-1$
        return sb.toString();
    }
}
