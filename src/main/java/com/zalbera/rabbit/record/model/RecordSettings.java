package com.zalbera.rabbit.record.model;

public class RecordSettings
{
	/**
	 * Starts enabled until it is switched off.
	 */
	public boolean enabled = true;

	public RecordSettings()
	{
	}
}
