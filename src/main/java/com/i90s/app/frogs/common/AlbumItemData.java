/*
 * Base for one grid entry: it wraps a data object of type D with a photo/video type, and the
 * subclass supplies the image URL. Id, time, title, privilege and abstract-URL checks return fixed
 * defaults that subclasses can override. Extra per-item values live in a lazily created
 * SparseArray of tags, and equality and hashing go by image URL first.
 */
package com.i90s.app.frogs.common;

import android.util.SparseArray;

import com.brarario.android.vl.VLDebug;

import java.io.Serializable;
import java.util.Date;

/**
 * 相册子项
 */
public abstract class AlbumItemData<D> implements Serializable {
    public static final int TAG_DEFAULT_KEY = 0;
    public enum AlbumItemPrivilege {
        ALL,//有全部权限，读和删除
        DELETE,//只有删除权限
        READ,//只有读权限
    }
    public enum AlbumItemType {
        PHOTO,
        VIDEO
    }
    D data;//数据源
    public D getData() {
        return data;
    }
    public long getItemId() {
        return -1;
    }
    public Date getCtime() {
        return null;
    }
    //neither this field should be serailized, nor point to instance which should not be!!!
    transient SparseArray<Object> tags;
    public void setTag(int key, Object tag) {
        // Key 0 is kept for the default tag written by setTag(Object), so keyed tags must use a
        // nonzero key and a non-null value.
        VLDebug.Assert(key != 0 && tag != null);
        if (tags == null) {
            tags = new SparseArray<Object>();
        }
        tags.put(key, tag);
    }
    public void setTag(Object tag) {
        if (tags == null) {
            tags = new SparseArray<>();
        }
        tags.put(TAG_DEFAULT_KEY, tag);
    }
    public void removeTag(int key) {
        if (tags != null) {
            tags.remove(key);
        }
    }
    public Object getTag(int key) {
        return tags == null ? null : tags.get(key);
    }
    public boolean isAbstractUrl() {
        return false;
    }
    /**
     * Grants every privilege by default; subclasses narrow it.
     */
    public boolean hasPrivilege(AlbumItemPrivilege privilege) {
        return true;
    }
    AlbumItemType type;
    public AlbumItemData(AlbumItemType type, D data) {
        this.type = type;
        this.data = data;
    }
    public AlbumItemType getType() {
        return type;
    }
    public String getTitle() {
        return null;
    }
    public abstract String getImageUrl();
    @Override
    public int hashCode() {
        String imageUrl = getImageUrl();
        if (imageUrl != null) {
            return imageUrl.hashCode();
        }
        if (data != null) {
            return data.hashCode();
        } else {
            return super.hashCode();
        }
    }
    @Override
    public boolean equals(Object o) {
        if (o != null) {
            AlbumItemData<D> obj = (AlbumItemData<D>) o;
            return (obj.getImageUrl() != null && obj.getImageUrl().equals(getImageUrl())) || super.equals(o);
        } else {
            return super.equals(o);
        }
    }
    public interface AlbumItemDataBuilder<T> {
        AlbumItemData<T> build(T t);
    }
}
