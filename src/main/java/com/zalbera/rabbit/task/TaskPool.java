/*
 * Static dispatcher with a cached thread pool for background work and a main-looper Handler for UI
 * work. Keyed methods wrap each runnable in a CancelableTask and record it in a flat list and a
 * key-to-list map. This lets cancel(key) flag the tasks and pull pending ones off the Handler, and
 * wrappers remove themselves from both structures when they run. Methods without a key bypass the
 * registry.
 */
package com.zalbera.rabbit.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description 任务池,可管理所有的任务
 */
public final class TaskPool {

    /**
     * removeTask drops a key once its list becomes empty.
     */
    private static final HashMap<String, List<CancelableTask>> taskMap = new HashMap<>();
    /**
     * Flat list used by isCanceled. Each collection is locked on itself, and no method holds both
     * locks at once.
     */
    private static final List<CancelableTask> taskList = new ArrayList<>();
    /**
     * Also serves as EventBus's executor; idle threads are reused and new ones are created as
     * needed.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    protected static void addTask(String key, CancelableTask task) {
        synchronized (taskList) {
            if (!taskList.contains(task)) {
                taskList.add(task);
            }
        }
        synchronized (taskMap) {
            // A key holding a list gets the wrapper appended, a key mapped to null gets a fresh
            // list, and an unknown key gets a new entry; two post calls with key "load" leave one
            // list of two wrappers.
            if (taskMap.containsKey(key)) {
                List<CancelableTask> tasks = taskMap.get(key);
                if (tasks != null) {
                    if (!tasks.contains(task)) {
                        tasks.add(task);
                    }
                } else {
                    tasks = new ArrayList<>();
                    tasks.add(task);
                    taskMap.put(key, tasks);
                }
            } else {
                List<CancelableTask> tasks = new ArrayList<>();
                tasks.add(task);
                taskMap.put(key, tasks);
            }
        }
    }

    protected static void removeTask(CancelableTask task) {
        synchronized (taskList) {
            if (taskList.contains(task)) {
                taskList.remove(task);
            }
        }
        synchronized (taskMap) {
            Set<Map.Entry<String, List<CancelableTask>>> set = taskMap.entrySet();
            for (Map.Entry<String, List<CancelableTask>> entry : set) {
                List<CancelableTask> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    int size = list.size();
                    // Deletes only the first occurrence found, then returns at once, so the
                    // entry-set loop never continues over the map it just changed.
                    for (int i = 0; i < size; i++) {
                        CancelableTask t = list.get(i);
                        if (t != null && t.equals(task)) {
                            list.remove(i);
                            if (list.isEmpty()) {
                                taskMap.remove(entry.getKey());
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runnable是否被取消
     *
     * @param r
     * @return
     */
    public static boolean isCanceled(Runnable r) {
        synchronized (taskList) {
            int size = taskList.size();
            for (int i = 0; i < size; i++) {
                CancelableTask task = taskList.get(i);
                // Compares the wrapped runnable by identity and reports the first match; if r is
                // not found, for example because its wrapper already ran, the result is false.
                if (task != null && task.getRunnable() == r) {
                    return task.isCanceled();
                }
            }
            return false;
        }
    }

    /**
     * 取消某个任务
     *
     * @param key
     */
    public static void cancel(String key) {
        List<CancelableTask> tasks;
        synchronized (taskMap) {
            if (!taskMap.containsKey(key)) {
                return;
            }
            // Removing the key first means later adds under it start a new list that this cancel
            // leaves alone.
            tasks = taskMap.remove(key);
            if (tasks == null || tasks.size() == 0) {
                return;
            }
        }
        synchronized (taskList) {
            int size = tasks.size();
            for (int i = 0; i < size; i++) {
                CancelableTask task = tasks.get(i);
                // Flags every wrapper and removes it from the Handler queue. Wrappers still queued
                // on the executor skip their runnable when they start, but a runnable that is
                // already executing runs to completion.
                task.cancel();
                mainHandler.removeCallbacks(task);
            }
        }
    }

    //post
    public static void post(String key, Runnable r) {
        CancelableTask task = new CancelableTask(key, r);
        addTask(key, task);
        mainHandler.post(task);
    }

    //postDelayed
    public static void postDelayed(String key, Runnable r, long delayMillis) {
        CancelableTask task = new CancelableTask(key, r);
        addTask(key, task);
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * 异步执行，结束后自动remove
     *
     * @param key
     * @param task
     */
    public static void execute(String key, Runnable task) {
        CancelableTask t = new CancelableTask(key, task);
        addTask(key, t);
        // Runs on the pool; the wrapper removes itself from the registry when it finishes or finds
        // itself cancelled.
        executor.execute(t);
    }

    /**
     * 异步执行,结束后执行runnable
     * 注意：runnable中不要调用addTask(),因为Task会被立马移除，导致无法取消
     *
     * @param key
     * @param executed
     * @param runnable
     */
    public static void executeThen(String key, Runnable executed, Runnable runnable) {
        CancelableTask task = new CancelableTask(key, executed);
        addTask(key, task);
        // The first runnable runs on the pool; unless the key is cancelled by then, the follow-up
        // is posted to the main thread under the same key.
        executor.execute(new ReschedulingTask(runnable, task, key));
    }

    /**
     * 异步执行，结束后执行指定的任务
     *
     * @param key
     * @param result  需要异步完成的Task,作为参数传递给ResultTask
     * @param finalTask 最后执行的任务
     * @param <T>
     */
    public static <T> void executeWithResult(String key, Task<T> result, Task<T> finalTask) {
        CancelableTask task = new CancelableTask(key, result);
        addTask(key, task);
        // The result Task runs on the pool, then its result is copied into finalTask, which runs
        // on the main thread unless the key was cancelled.
        executor.execute(new ResultTask(finalTask, task, result, key));
    }

    /**
     * post到主线程，一般用于UI操作
     *
     * @param r
     */
    public static void postToMain(Runnable r) {
        // Posted directly without a wrapper, so cancel has no effect on it; the same holds for
        // executeInBackground, postResultToMain and both executeAndPost methods.
        mainHandler.post(r);
    }

    /**
     * 异步执行，一般用于耗时操作
     *
     * @param r
     */
    public static void executeInBackground(Runnable r) {
        executor.execute(r);
    }

    /**
     * 在主线程中执行
     *
     * @param task 一般是Task<T>.带泛型
     */
    public static void postResultToMain(Task task) {
        mainHandler.post(task);
    }

    /**
     * 在异步线程中执行action,然后在主线程执行postAction
     *
     * @param action     异步线程中执行的Runnable
     * @param postAction 主线程中执行的Runnable
     */
    public static void executeAndPost(Runnable action, Runnable postAction) {
        // PostTask takes postAction first, as its stored result, and runs action on the pool
        // before posting postAction.
        executor.execute(new PostTask(postAction, action));
    }

    /**
     * 在异步线程中执行action,然后在主线程执行postAction
     *
     * @param action     异步线程中执行的Task,作为参数传递给ResultPostTask
     * @param postAction 主线程中执行的Task
     */
    public static <T> void executeAndPostResult(Task<T> action, Task<T> postAction) {
        executor.execute(new ResultPostTask(postAction, action));
    }
}
