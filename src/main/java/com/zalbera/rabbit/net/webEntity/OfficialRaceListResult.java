/*
 * Page of OfficialRace items with int count and pages fields.
 */
package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.net.webEntity.challenge.OfficialRace;

import java.util.List;

public class OfficialRaceListResult {
	public int count;
	public int pages;
	public List<OfficialRace> list;
}
