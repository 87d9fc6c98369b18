/*
 * Holds two private counts: how many teams the user created and how many they joined.
 */
package com.zalbera.rabbit.motorcade.model;

public class CheckTeamCreateModel {

    private int createdTeams;//创建多少个车队
    private int jointTeams;//加入了多少车队


}
