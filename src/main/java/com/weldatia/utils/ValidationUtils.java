package com.weldatia.utils;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

/**
 * Validation guards. Each guard throws IllegalArgumentException with the given message when its
 * check fails.
 * 
 *
 */
public final class ValidationUtils {

	private ValidationUtils() {
	}

	public static void guardNotNull(final Object value, final String message) {
		if (value == null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void guardNotEmpty(final String value, final String message) {
		// Only length is checked, so a string of spaces passes.
		if (value == null || value.isEmpty()) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * A null map, a null or empty key, or a null value fails; an empty map passes.
	 */
	public static void guardNotEmptyNullMap(final Map<String, String> map, final String message) {
		guardNotNull(map, message);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			guardNotEmpty(entry.getKey(), message);
			guardNotNull(entry.getValue(), message);
		}
	}

	public static void guardEquals(final Object a, final Object b, final String message) {
		// Objects.equals lets two nulls pass.
		if (!Objects.equals(a, b)) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Fails unless a >= b; a null on either side fails too.
	 */
	public static void guardGreaterOrEqualDouble(final Double a, final Double b, final String message) {
		// Written as !(a >= b) rather than a < b so that NaN on either side also fails.
		if (a == null || b == null || !(a >= b)) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void guardPositiveInt(final Integer value, final String message) {
		// Zero fails here but passes guardNotNegativeInt.
		if (value == null || value <= 0) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void guardNotNegativeInt(final Integer value, final String message) {
		if (value == null || value < 0) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * A null collection, or a null or empty element, fails; an empty collection passes.
	 */
	public static void guardNotEmptyStringInCollection(final Collection<String> collection, final String message) {
		guardNotNull(collection, message);
		for (String element : collection) {
			guardNotEmpty(element, message);
		}
	}

}
