/*
 * Holds a list of items next to the single data slot from DataHolder, with helpers to append,
 * replace or bulk-load items, optionally clearing first.
 */
package com.zalbera.rabbit.base.data;

import java.util.ArrayList;
import java.util.List;

public class DataListHolder<DATA> extends DataHolder<DATA> {  
    public List<DATA> items = new ArrayList<DATA>();  
  
    public DataListHolder() {  
    }  
  
    public DataListHolder(String name) {  
        super(name);  
    }  
  
    public List<DATA> getItems() {  
        return items;  
    }  
  
    public void clear() {  
        items.clear();  
    }  
  
    public void add(DATA item) {  
        // Null items are dropped, so add never puts a null into the list.
        if (item != null)  
            items.add(item);  
    }  
  
    public void setItem(int pos, DATA item) {  
        // A null item leaves the old one in place; pos must lie inside the list or set throws.
        if (item != null)  
            items.set(pos, item);  
    }  
  
    public DATA getItem(int pos) {  
        return items.get(pos);  
    }  
  
    // stype 1 clears the existing items first
    public void loadArray(DATA[] datas, int stype) {  
        // Any stype other than 1 appends; for example stype 0 with 2 stored items and 3 non-null
        // new ones gives 5.
        if (stype == 1)  
            clear();  
        if (datas != null) {  
            for (DATA data : datas) {  
                add(data);  
            }  
        }  
    }  
    public void loadList(List<DATA> datas, int stype) {  
        if (stype == 1)  
            clear();  
        if (datas != null) {  
        	// addAll bypasses add, so unlike loadArray nulls in the list are kept; a null list
        	// adds nothing.
        	items.addAll(datas);  
        }  
    }  
}
