/*
 * Static factories that wrap beans, one at a time or from a list or array, in BeanWrapper. The
 * list and array versions give every wrapper the same optional hash coder and keep the input
 * order. The class parameter only fixes the generic type and is not read.
 */
package com.i90s.app.frogs.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bean Utilities.
 */
public final class CommonBeanUtils {

    /**
     * No instances; all members are static.
     */
    private CommonBeanUtils() {
    }

    public static final <T> BeanWrapper<T> wrapBean(Class<T> classType, T bean) {
        return new BeanWrapper<T>(bean);
    }

    public static final <T> BeanWrapper<T> wrapBean(Class<T> classType, T bean, BeanHashCoder<T> hashCoder) {
        return new BeanWrapper<T>(bean, hashCoder);
    }

    public static final <T> List<BeanWrapper<T>> wrapBeanList(Class<T> classType, List<T> beanList) {
        return wrapBeanList(classType, beanList, null);
    }

    /**
     * Returns null, not an empty list, when beanList is null; otherwise one wrapper per element in
     * the same order, all sharing hashCoder, which may be null.
     */
    public static final <T> List<BeanWrapper<T>> wrapBeanList(Class<T> classType, List<T> beanList, BeanHashCoder<T> hashCoder) {
        List<BeanWrapper<T>> wrapperList = null;
        if (beanList != null) {
            wrapperList = new ArrayList<>(beanList.size());
            BeanWrapper<T> wrapper;
            for (T bean : beanList) {
                wrapper = wrapBean(classType, bean, hashCoder);
                wrapperList.add(wrapper);
            }
        }
        return wrapperList;
    }

    /**
     * Wraps the array through a list view, without a hash coder.
     */
    public static final <T> List<BeanWrapper<T>> wrapBeans(Class<T> classType, T[] beans) {
        return wrapBeanList(classType, Arrays.asList(beans));
    }

    /**
     * Supplies the hash code a BeanWrapper reports for its bean.
     */
    public static interface BeanHashCoder<T> {
        public int getHashCode(T bean);
    }

}
