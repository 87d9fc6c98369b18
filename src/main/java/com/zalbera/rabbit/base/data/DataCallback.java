/*
 * Reports the outcome of a data load: the loaded data on success, or an error message on failure.
 */
package com.zalbera.rabbit.base.data;

public interface DataCallback<DATA> {  
    public void onDataLoaded(DATA data);  
  
    public void onLoadFailed(String errormsg);  
}
