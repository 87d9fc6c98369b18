/*
 * Orders objects by ascending AchievementSorter.typeRank. The ranks run from 0 to 3, so the
 * subtraction cannot overflow.
 */
package com.zalbera.rabbit.person.achievement;

import java.util.Comparator;

class TypeComparator implements Comparator<Object> {
    final AchievementSorter owner;

    TypeComparator(AchievementSorter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {

        int typeA = owner.typeRank(a);
        int typeB = owner.typeRank(b);

        return typeA - typeB;
    }
}
