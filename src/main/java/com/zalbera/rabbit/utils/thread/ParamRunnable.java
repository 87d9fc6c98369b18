/*
 * A Runnable that holds one argument and passes its current value to the abstract run(T) each time
 * it runs. setArg can replace the value before a later run.
 */
package com.zalbera.rabbit.utils.thread;

/**
 * 描述 : 可带参数的线程
 */
public abstract class ParamRunnable<T> implements Runnable {

    private T object;

    public ParamRunnable() {
    }

    public ParamRunnable(T object) {
        this.object = object;
    }

    public void setArg(T arg) {
        this.object = arg;
    }

    public T getArg() {
        return object;
    }

    @Override
    public void run() {
        run(object);
    }

    public abstract void run(T arg);
}
