package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities to perform common list operations
 */
public class ListUtils {
    /** Default delimiter for joining elements in a list */
    public static final String SEPARATOR = ",";

    /**
     * Returns false for a null list or when an equal element is already present. The contains
     * check scans the whole list on every call.
     */
    public static <V> boolean addIfAbsent(List<V> list, V element) {
        return list != null && !list.contains(element) &&  list.add(element);
    }

    /**
     * 添加普通类型字段不重复
     * @return 新增的元素个数
     */
    public static <V> int addAllIfAbsent(List<V> list, List<V> targetlist) {
        if (list == null || isEmpty(targetlist))
            return 0;

        // The count is the size difference. For example, list [a,b] with targetlist [b,c,c] adds c
        // once and returns 1, because each add is seen by the next contains check.
        final int size = list.size();
        for (final V element : targetlist)
            if (!list.contains(element))
                list.add(element);
        return list.size() - size;
    }

    /**
     * Safely adds a non-null element
     */
    public static <V> boolean addNonNull(List<V> list, V element) {
        return list != null && element != null && list.add(element);
    }

    /**
     * Remove duplicates from a List. Comparisons are done using equals().
     * @return Number of entries removed.
     */
    public static <V> int removeDuplicates(List<V> list) {
        // an empty list has no duplicates
        if (isEmpty(list)) {
            return 0;
        }

        final int originalSize = list.size();
        int loopLimit = list.size();
        // After a removal at j, j steps back and the limit is refreshed so the element shifted
        // into slot j is also compared. For example, [a,a,a] loses two entries and returns 2. A
        // null element at i throws NullPointerException.
        for (int i = 0; i < loopLimit; ++i) {
            for (int j = i+1; j < loopLimit; ++j) {
                if (list.get(i).equals(list.get(j))) {
                    list.remove(j);
                    --j;
                    loopLimit = list.size();
                }
            }
        }
        return originalSize - list.size();
    }

    /**
     * 返回size，list为null时返回0
     */
    public static <V> int sizeOf(List<V> list) {
        return (list == null) ? 0 : list.size();
    }

    /**
     * Iterates through the list from last to first entry and copies each element to a new list to be returned.
     *
     * @param list Original list
     * @return Returns a new list with the same elements in reverse order. If the original list was empty
     * or null, then the original list is returned.
     */
    public static <V> List<V> reversedCopy(List<V> list) {
        // Null or empty input is returned as is, not copied.
        if (isEmpty(list)) {
            return list;
        }
        List<V> result = new ArrayList<>(list.size());
        for (int i = list.size() - 1; i >= 0; --i) {
            result.add(list.get(i));
        }
        return result;
    }


    /**
     * 返回是否为空
     */
    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Utility method to join the contents of a list into a String separated by a comma.
     *
     * @param list List of strings
     * @return Joined string
     */
    public static String joinWithComma(List<String> list) {
        return joinWithSeparator(list, SEPARATOR);
    }

    /**
     * Utility method to join the contents of a list into a String separated by the specified character.
     *
     * @param list List of strings
     * @param separator Separator Character
     * @return Joined string
     */
    public static String joinWithChar(List<String> list, char separator) {
        return joinWithSeparator(list, new String(new char[]{separator}));
    }

    private static String joinWithSeparator(List<String> list, String separator) {
        if (isEmpty(list)) {
            return "";
        }

        if (separator == null) {
            separator = SEPARATOR;
        }

        StringBuilder sb = new StringBuilder();
        // No separator follows the last element, so [a,b,c] with ',' gives "a,b,c". Null elements
        // are appended as "null".
        for (int i = 0; i < list.size(); ++i) {
            sb.append(list.get(i));
            if (i != list.size()-1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }
}
