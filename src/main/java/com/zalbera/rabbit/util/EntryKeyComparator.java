/*
 * Orders Map.Entry objects by their String keys in natural lexicographic order, and arguments of
 * other types fail the cast with ClassCastException.
 */
package com.zalbera.rabbit.util;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareKeys((Map.Entry<String,String>) o1, (Map.Entry<String, String>) o2);
        }

        public int compareKeys(Map.Entry<String,String> e1, Map.Entry<String,String> e2) {
            return e1.getKey().toString().compareTo(e2.getKey());
        }
    }
