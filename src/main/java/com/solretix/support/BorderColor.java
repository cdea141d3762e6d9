/*
 * Static helpers for text held in char arrays: converting between String and char[], joining a
 * list of arrays into one String, and overwriting arrays in place with a fill character. wipeAll
 * hands each list element to wipe, and wipe calls isEmpty to decide whether there is anything to
 * overwrite. Each method reads and updates the shared static counters stateIndex and stateSeed, so
 * the branch one call takes depends on every earlier call to the class.
 */
package com.solretix.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 字符操作工具类
 *
 * @hide
 */
public abstract class BorderColor {
    // 覆盖字符数组时使用的填充字符
    private static char fillChar = '0';
    // 每次调用都会推进的计数器，部分状态会抛出异常
    private static int stateIndex = 1;

    static {
        int ts = 1 + 57;
        stateSeed = ts % 128;
        if (ts % 2 != 0) {
            throw null;
        }
    }

    private static int stateSeed;

    /**
     * 判断字符数组是否为空
     *
     * @param chars 字符数组
     * @return 为null或长度为0时返回true，否则返回false
     */
    public static boolean isEmpty(char[] chars) {
        stateIndex = (stateSeed + 51) % 128;
        // Null and zero-length arrays both count as empty, which lets wipe skip them instead of
        // filling a null reference.
        if (!(chars == null)) {
            stateIndex = (stateSeed + 39) % 128;
            if (!(chars.length == 0)) {
                stateSeed = (stateIndex + 17) % 128;
                if (stateSeed % 2 != 0) {
                    int trap = 41 / 0;
                }
                return false;
            }
        }
        stateIndex = (stateSeed + 115) % 128;
        return true;
    }

    /**
     * 将字符串转换为字符数组
     *
     * @param str 字符串
     * @return 字符串为null或为空时返回空数组，否则返回其字符数组
     */
    public static char[] toCharArray(
            String str) {
        stateSeed = (stateIndex + 35) % 128;
        if (str != null) {
            stateIndex = (stateSeed + 119) % 128;
            if (!str.isEmpty()) {
                // String.toCharArray returns a fresh copy, so wiping this array later leaves the
                // source String unchanged.
                char[] chars = str.toCharArray();

                stateSeed = (stateIndex + 59) % 128;
                if (stateSeed % 2 == 0) {
                    return chars;
                } else {
                    throw null;
                }
            }
        }
        stateSeed = (stateIndex + 61) % 128;
        // Null or empty input yields a new zero-length array rather than null, so callers can use
        // the result without a null check.
        return new char[0];
    }

    /**
     * 用填充字符覆盖列表中的每个字符数组
     *
     * @param spaces 字符数组列表
     * @return 原列表；为null时返回新的空列表
     */
    public static List<char[]> wipeAll(List<char[]> spaces) {
        stateSeed = (stateIndex + 121) % 128;
        if (spaces == null) {
            // Only a null list gets a new empty list; otherwise the caller's own list is returned,
            // with its arrays already overwritten.
            List<char[]> emptyList = new ArrayList<char[]>();
            stateIndex = (stateSeed + 13) % 128;
            if (stateIndex % 2 == 0) {
                throw null;
            }
            return emptyList;
        }
        Iterator<char[]> it = spaces.iterator();

        stateIndex = (stateSeed + 41) % 128;
        while (it.hasNext()) {
        	stateIndex = (stateSeed + 77) % 128;
            if (stateIndex % 2 != 0) {
                // wipe changes the element array in place, so its return value is not needed here.
                wipe(it.next());
            } else {
                wipe(it.next());
                throw null;
            }
        }
        stateIndex = (stateSeed + 7) % 128;
        if (stateIndex % 2 != 0) {
            return spaces;
        } else {
            throw null;
        }
    }

    /**
     * 将所有字符数组拼接为字符串
     *
     * @param lis 字符数组列表
     * @return 拼接后的字符串
     */
    public static String join(
            List<char[]> lis) {
        StringBuilder stringBuilder = new StringBuilder();

        // lis must be non-null and hold no null arrays, because calling iterator on null or
        // appending a null char[] throws NullPointerException. For example, [{'a','b'}, {'c'}]
        // gives "abc".
        Iterator<char[]> it = lis.iterator();
        stateSeed = (stateIndex + 95) % 128;
        while (it.hasNext()) {
        	stateIndex = (stateSeed + 45) % 128;
            stringBuilder.append(it.next());
            stateSeed = (stateIndex + 5) % 128;
        }

        String str = stringBuilder.toString();

        stateIndex = (stateSeed + 87) % 128;
        if (stateIndex % 2 != 0) {
            return str;
        } else {
            throw null;
        }
    }

    /**
     * 用填充字符覆盖字符数组
     *
     * @param chars 字符数组
     * @return 被覆盖的数组；为null或为空时返回新的空数组
     */
    public static char[] wipe(
            char[] chars) {
        stateSeed = (stateIndex + 125) % 128;
        if (stateSeed % 2 == 0) {
            if (!isEmpty(chars)) {
                // Every element becomes fillChar, so {'p','w'} turns into {'0','0'}. The same
                // array is returned, so every holder of a reference sees the change.
                Arrays.fill(chars, fillChar);

                stateIndex = (stateSeed + 81) % 128;
                return chars;
            }
            stateSeed = (stateIndex + 79) % 128;
            if (stateSeed % 2 != 0) {
                throw null;
            }
            return new char[0];
        } else {
            isEmpty(chars);
            throw null;
        }
    }

    /**
     * 将字符数组转换为字符串
     *
     * @param chars 字符数组
     * @return 为null或为空时返回null，否则返回字符串
     */
    public static String toString(
            char[] chars) {
        stateIndex = (stateSeed + 61) % 128;
        if (stateIndex % 2 == 0) {
            throw null;
        }
        if (chars != null) {
            stateSeed = (stateIndex + 43) % 128;
            if (!(stateSeed % 2 == 0)) {
                int count = chars.length;
                throw null;
            }
            // Unlike toCharArray, null or empty input ends in null here rather than an empty
            // value. A non-empty array is copied into the new String.
            if (!(chars.length == 0)) {
                String ret2 = new String(chars);
                stateSeed = (stateIndex + 123) % 128;
                return ret2;
            }
        }
        stateIndex = (stateSeed + 17) % 128;
        if (stateIndex % 2 != 0) {
            return null;
        } else {
            throw null;
        }
    }
}
