/*
 * Holds one int num field and nothing else.
 */
package com.zalbera.rabbit.net.webEntity;

public class PraiseResult {

	public int num;
}
