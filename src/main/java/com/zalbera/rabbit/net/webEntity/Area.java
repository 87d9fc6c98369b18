/*
 * Serializable area with an id and a name. The sub array nests further Area values, so areas form
 * a tree.
 */
package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;

public class Area implements Serializable {
	public int id;
	public String name;
	public Area[] sub;
}
