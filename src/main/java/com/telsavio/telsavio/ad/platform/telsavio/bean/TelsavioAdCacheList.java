package com.telsavio.telsavio.ad.platform.telsavio.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 对广告缓存按权重升序排序
 */
public class TelsavioAdCacheList extends ArrayList<TelsaVioPushBean> {

    /**
     * Every mutating override re-sorts the whole list by weight, so positions chosen by callers do
     * not survive and each change costs a full sort.
     */
    @Override
    public boolean addAll(Collection<? extends TelsaVioPushBean> c) {
        boolean b = super.addAll(c);
        Collections.sort(this);
        return b;
    }

    /**
     * Sorting again after a removal keeps the rule that the list is always ascending by weight.
     */
    @Override
    public boolean remove(Object o) {
        boolean remove = super.remove(o);
        Collections.sort(this);
        return remove;
    }

    @Override
    public boolean add(TelsaVioPushBean telsaVioPushBean) {
        boolean b = super.add(telsaVioPushBean);
        Collections.sort(this);
        return b;
    }

    @Override
    public boolean addAll(int index, Collection<? extends TelsaVioPushBean> c) {
        boolean b = super.addAll(index, c);
        Collections.sort(this);
        return b;
    }

    /**
     * Errors here, such as an out-of-range index, are printed and swallowed rather than thrown,
     * unlike the other overrides.
     */
    @Override

    public void add(int index, TelsaVioPushBean element) {
        try {
            super.add(index, element);
            Collections.sort(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
