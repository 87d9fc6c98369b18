/*
 * Wraps the array of MyMotoResult teams the user belongs to behind a plain getter and setter.
 */
package com.zalbera.rabbit.motorcade.model;

/**
 * 我的车队列表
 */
public class MyMotoListResult {
    private MyMotoResult[] list;

    public MyMotoResult[] getList() {
        return list;
    }

    public void setList(MyMotoResult[] list) {
        this.list = list;
    }
}
