/*
 * Holds only a string id field.
 */
package com.zalbera.rabbit.net.webEntity;

public class PhotoDeleteDataResulte {
	public String id;
}
