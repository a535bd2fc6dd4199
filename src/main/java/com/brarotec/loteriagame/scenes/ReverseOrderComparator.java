package com.brarotec.loteriagame.scenes;

import java.util.Comparator;

final class ReverseOrderComparator implements Comparator {

    ReverseOrderComparator(LoteriaGame game) {}

    /**
     * Sorts strings in descending compareTo order, so "9" comes before "10".
     */
    @Override
    public final int compare(Object o1, Object o2) {
        String s = (String)o1;
        String s2 = (String)o2;
        return s2.compareTo(s);
    }
}
