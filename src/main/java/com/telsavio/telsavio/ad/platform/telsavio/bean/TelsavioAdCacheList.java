/*
 * Keeps its TelsaVioPushBean elements in compareTo order by re-sorting after each overridden
 * insert and after remove(Object). Because of this, a position passed to add(int, ...) or
 * addAll(int, ...) does not last. Collections.sort is stable, so beans of equal weight keep their
 * insertion order, while set and remove(int) are not overridden and do not re-sort.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 对广告缓存按权重升序排序
 */
public class TelsavioAdCacheList extends ArrayList<TelsaVioPushBean> {

    @Override
    public boolean addAll(Collection<? extends TelsaVioPushBean> c) {
        boolean changed = super.addAll(c);
        Collections.sort(this);
        return changed;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        Collections.sort(this);
        return removed;
    }

    @Override
    public boolean add(TelsaVioPushBean telsaVioPushBean) {
        boolean changed = super.add(telsaVioPushBean);
        Collections.sort(this);
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends TelsaVioPushBean> c) {
        boolean changed = super.addAll(index, c);
        Collections.sort(this);
        return changed;
    }

    @Override

    public void add(int index, TelsaVioPushBean element) {
        // An out-of-range index is caught and printed instead of thrown, which leaves the list
        // unchanged.
        try {
            super.add(index, element);
            Collections.sort(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
