/*
 * Groups one challenge's details with a ranking of subscribed users and an overall ranking that is
 * split into two lists.
 */
package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.net.webEntity.challenge.Challenge;
import com.zalbera.rabbit.net.webEntity.challenge.ChallengeRank;

public class RaceDetialResult {

    public Challenge detail;
    public ChallengeRank[] subscribeRank;
    public AllRank allRank;

    public static class AllRank{
        public ChallengeRank[] list1;
        public ChallengeRank[] list2;
    }
}
