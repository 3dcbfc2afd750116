package pl.minerel.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;

/**
 * Class contains utility methods for collections
 */
public class CollectionUtils {
	/**
	 * Checks if a collection is empty or null
	 * @param collection
	 * @return
	 */
	public static boolean isNullOrEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * Returns the first non-null object in a list
	 */
	public static <T> T firstNonNull(T... objects) {
		return (T) Observable.from(objects).filter(NotNullFunction.getInstance()).toBlocking().firstOrDefault(null);
	}

	static Boolean isNotNull(Object object) {
		return object != null;
	}

	/**
	 * Converts a collection of Long values into an array of long values
	 * @param collection
	 * @return
	 */
	public static long[] toLongArray(Collection<Long> collection) {
		long[] longs;
		// Null and empty both give a zero-length array, never null.
		if (isNullOrEmpty(collection)) {
			longs = new long[0];
		}
		else {
			longs = new long[collection.size()];
			int index = 0;
			for (Long l : collection) {
				// Unboxing throws NullPointerException if the collection holds a null element.
				longs[index] = l;
				index++;
			}
		}
		return longs;
	}

	public static List<Long> toLongList(long[] array) {
		List<Long> longList;
		// Null or empty input gives a new, modifiable, empty list.
		if (array == null || array.length == 0) {
			longList = new ArrayList<>();
		}
		else {
			longList = new ArrayList<>();
			for (long l : array) {
				longList.add(l);
			}
		}
		return longList;
	}

	/**
	 * Check if two collections are different, where different means that they don't have the same elements.
	 */
	public static <T> boolean isDifferent(List<T> list1, List<T> list2) {
		// Two nulls count as equal and one null as different. Equal sizes are compared by
		// containment only, so duplicate counts are ignored: [a, a, b] and [a, b, b] are not
		// different.
		boolean different = false;

		if (list1 == null && list2 == null) {
			different = false;
		}
		else if (list1 == null || list2 == null) {
			different = true;
		}
		else if (list1.size() != list2.size()) {
			different = true;
		}
		else {
			for (T t : list2) {
				if (!list1.contains(t)) {
					different = true;
					break;
				}
			}
		}

		return different;
	}

	/**
	 * Get a subcollection evenly distributed collection.
	 *
	 * @param elements
	 * @param max
	 * @param <T>
	 */
	public static <T> List<T> sampleList(List<T> elements, int max) {
		// The cast holds because sampleCollection always returns an ArrayList.
		return (List<T>) sampleCollection(elements, max);
	}

	/**
	 * Get a subcollection evenly distributed collection.
	 *
	 * @param elements
	 * @param max
	 * @param <T>
	 */
	public static <T> Collection<T> sampleCollection(Collection<T> elements, int max) {
		// Example: 10 elements with max 3 gives interval 3.33, picking indexes 0, 4 and 7. A max
		// at or above the size keeps every element; a negative max throws in the ArrayList
		// constructor.
		int maxSize = Math.min(elements.size(), max);
		double interval = (double) elements.size() / maxSize;
		Collection<T> sampled = new ArrayList<>(maxSize);
		int idx = 0;
		double next = 0;
		for (T element : elements) {
			if (idx < next) {
				idx++;
				continue;
			}
			next += interval;
			sampled.add(element);
			idx++;
		}
		return sampled;
	}
}
