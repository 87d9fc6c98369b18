/*
 * Page of Goods entries with int count and pages fields.
 */
package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.net.webEntity.person.integral.Goods;

import java.util.List;

public class GoodsListResult {
	public int count;
	public int pages;
	public List<Goods> list;
}
