/*
 * Runnable that carries a value of type T and hands it to deliver when run; TaskPool's helpers
 * fill the value with setResult before posting.
 */
package com.zalbera.rabbit.task;

public abstract class Task<T> implements Runnable {
    private T result;

    public Task() {

    }

    public Task(T value) {
        this.result = value;
    }

    public void setResult(T r) {
        this.result = r;
    }

    public T getResult() {
        return result;
    }

    @Override
    public void run() {
        deliver(result);
    }

    public abstract void deliver(T r);
}
