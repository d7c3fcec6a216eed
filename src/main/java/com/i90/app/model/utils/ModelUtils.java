/*
 * Indexes a list of models by a primary key that a caller-supplied PrimaryKeyReader pulls from
 * each model, and returns a LinkedHashMap that keeps list order.
 */
package com.i90.app.model.utils;

import com.i90.app.model.BaseModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ModelUtils {
	public interface PrimaryKeyReader<T> {
		public Number getKey(T bean);
	}

	private ModelUtils() {
	}

	/**
	 * 将self转为Map，如self==null，则返回null。
	 * </p>
	 * Map的key为采用sysKeyRead解析得到的主键，值为对应的model。
	 * </p>
	 */
	public static final <T extends BaseModel> Map<Number, T> toModelMap(List<T> self, PrimaryKeyReader<T> sysKeyRead) {
		// The reader is checked before the list, so a null reader throws even when the list itself
		// is null.
		if (sysKeyRead == null) {
			throw new IllegalStateException("PrimaryKeyReader不得为null");
		}

		if (self == null) {
			return null;
		} else {
			final Map<Number, T> m = new LinkedHashMap<Number, T>(self.size());
			for (T u : self) {
				// On a duplicate key the later model replaces the earlier value, but the entry
				// keeps the first one's position in iteration order.
				m.put(sysKeyRead.getKey(u), u);
			}

			return m;
		}
	}
}
