/*
 * ServiceHandler starts and stops tracking through this and queries its paused state.
 */
package com.zalbera.rabbit.service.a;

public interface TrackControl {

     void start();

     void stop();

     boolean isPaused();
}
