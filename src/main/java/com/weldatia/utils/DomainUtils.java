/*
 * Null-tolerant copy helpers: each returns null for a null input, and otherwise a new container or
 * Date holding the same contents, so holders of domain values do not share the container with
 * callers.
 */
package com.weldatia.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shallow copies of domain values. A null stays null.
 * 
 *
 */
public final class DomainUtils {

	private DomainUtils() {
	}

	public static <K, V> Map<K, V> softCopyMap(final Map<K, V> map) {
		// Keys and values are shared, not copied; only the map itself is new.
		return map == null ? null : new HashMap<K, V>(map);
	}

	public static <K, V> Map<K, V> softCopyUnmodifiableMap(final Map<K, V> map) {
		// The copy is wrapped read-only, so neither the source map nor the receiver of the result
		// can change it.
		return map == null ? null : Collections.unmodifiableMap(new HashMap<K, V>(map));
	}

	public static <T> List<T> softCopyList(final List<T> list) {
		return list == null ? null : new ArrayList<T>(list);
	}

	public static Date copyDate(final Date date) {
		return date == null ? null : new Date(date.getTime());
	}

}
