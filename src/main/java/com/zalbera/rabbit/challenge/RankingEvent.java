package com.zalbera.rabbit.challenge;

public class RankingEvent {
    public int index=0;
    /**
     * index is stored as given, with no range check.
     */
    public RankingEvent(int index){
        this.index=index;
    }
}
