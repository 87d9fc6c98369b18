/*
 * Sorts a mixed list by item type: objects of any other type rank 0 and come first, then
 * Challenge, then More, then MotoActive. TypeComparator reads typeRank. Collections.sort is
 * stable, so items of one type keep their order.
 */
package com.zalbera.rabbit.person.achievement;

import com.zalbera.rabbit.net.webEntity.challenge.Challenge;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActive;
import com.zalbera.rabbit.person.model.More;

import java.util.Collections;
import java.util.List;

public class AchievementSorter {

    public void sortByType(List<Object> list) {
        Collections.sort(list, new TypeComparator(this));
    }

    int typeRank(Object obj) {
        if (obj instanceof Challenge) {
            return 1;
        } else if (obj instanceof More) {
            return 2;
        } else if (obj instanceof MotoActive) {
            return 3;
        } else {
            return 0;
        }
    }
}
