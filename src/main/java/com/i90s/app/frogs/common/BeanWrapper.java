/*
 * Holds a bean together with optional string-keyed tags and an optional hash coder. Tags are
 * created on first write, with one default key behind the no-key setTag and getTag. hashCode
 * delegates to the hash coder when one is given, otherwise it uses identity.
 */
package com.i90s.app.frogs.common;

import java.util.HashMap;
import java.util.Map;

public class BeanWrapper<T> {

    /**
     * Key used by the no-argument tag accessors, so it shares one map with keyed tags.
     */
    public static final String DEFAULT_TAG_KEY = "__DEFAULT__";
    private T bean;
    private transient CommonBeanUtils.BeanHashCoder<T> hashCoder;
    private Map<String, Object> tags;

    BeanWrapper(T bean) {
        this.bean = bean;
    }

    BeanWrapper(T bean, CommonBeanUtils.BeanHashCoder<T> hashCoder) {
        this.bean = bean;
        this.hashCoder = hashCoder;
    }

    public T getBean() {
        return this.bean;
    }

    public void setTag(String key, Object tag) {
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put(key, tag);
    }

    public void setTag(Object tag) {
        setTag(DEFAULT_TAG_KEY, tag);
    }

    public Object getTag(String key) {
        return tags == null ? null : tags.get(key);
    }

    public Object getTag() {
        return getTag(DEFAULT_TAG_KEY);
    }

    @Override
    public int hashCode() {
        // With a coder, wrappers of beans that code alike hash alike; without one, every wrapper
        // hashes by identity.
        return hashCoder == null ? super.hashCode() : hashCoder.getHashCode(bean);
    }


}
