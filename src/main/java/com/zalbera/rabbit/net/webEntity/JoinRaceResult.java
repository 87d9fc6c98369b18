/*
 * Reply holding a message string and an int signNumber.
 */
package com.zalbera.rabbit.net.webEntity;

public class JoinRaceResult {
	public String message;
	public int signNumber;
}
