/*
 * Three MotorcadeEntity arrays, audit, apply and joined, each null until assigned.
 */
package com.zalbera.rabbit.net.webEntity;

public class MyMotorcadeResult {
	public MotorcadeEntity[] audit;
	public MotorcadeEntity[] apply;
	public MotorcadeEntity[] joined;
}
