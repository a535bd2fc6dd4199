/*
 * Orders String objects in descending natural order by comparing the second argument to the first.
 */
package com.brarotec.loteriagame.scenes;

import java.util.Comparator;

final class ReverseOrderComparator implements Comparator {

    ReverseOrderComparator(LoteriaGame game) {}

    @Override
    public final int compare(Object o1, Object o2) {
        String first = (String)o1;
        String second = (String)o2;
        return second.compareTo(first);
    }
}
