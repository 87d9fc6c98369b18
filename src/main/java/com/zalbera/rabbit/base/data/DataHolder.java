package com.zalbera.rabbit.base.data;

/**
 * Named holder for a single value. The name is set only by the constructor, and either field may
 * be null.
 */
public class DataHolder<DATA> {  
    /** 
     * data 
     */  
    protected DATA data;  
  
    /** 
     * name 
     */  
    protected String name;  
  
    public DataHolder() {  
    }  
  
    public DataHolder(String name) {  
        this.name = name;  
    }  
  
    /** 
     * @return the data 
     */  
    public DATA getData() {  
        return data;  
    }  
  
    /** 
     * @param data 
     *            the data to set 
     */  
    public void setData(DATA data) {  
        this.data = data;  
    }  
}
