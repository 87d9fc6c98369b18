/*
 * Moves work between the Android main thread and one cached thread pool that the whole process
 * shares. mainRun posts a task to a Handler on the main looper, and backRun hands a task to the
 * pool. The chaining methods run their first task on one side and send the second to the other
 * side only after the first returns. If the first task throws, the second is never sent. The
 * ParamRunnable variants copy the first task's argument into the second with setArg before sending
 * it, so a value can travel from one thread to the other.
 */
package com.zalbera.rabbit.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述 : 主线程和子线程转换
 */
public final class ExecutorUtils {

    /**
     * A cached pool makes threads on demand and reuses idle ones, so background tasks are not held
     * behind a fixed thread count.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * This handler is bound to the main looper, so anything posted to it runs on the UI thread
     * whichever thread posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ExecutorService executorService() {
        return executor;
    }

    public static Handler mainHandler() {
        return mainHandler;
    }

    public static void mainRun(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void backRun(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 带参线程在主线程运行
     *
     * @param runnable
     */
    public static void mainRun(ParamRunnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * 带参线程在子线程运行
     *
     * @param runnable
     */
    public static void backRun(ParamRunnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 先主线程 然后执行子线程
     *
     * @param main 主线程
     * @param back 子线程
     */
    public static void mainToBack(final Runnable main, final Runnable back) {
        // The back task rides along as the wrapper's argument and is only submitted once main has
        // finished, so it sees main's effects.
        mainHandler.post(new ParamRunnable<Runnable>(back) {
            @Override
            public void run(Runnable next) {
                main.run();
                executor.execute(next);
            }
        });
    }

    /**
     * 先子线程 然后执行主线程
     *
     * @param back 子线程
     * @param main 主线程
     */
    public static void backToMain(final Runnable back, final Runnable main) {
        executor.execute(new ParamRunnable<Runnable>(main) {
            @Override
            public void run(Runnable next) {
                back.run();
                mainHandler.post(next);
            }
        });
    }

    /**
     * 先主线程 然后执行子线程
     *
     * @param main 主线程
     * @param back 子线程
     */
    public static <T> void mainToBack(final ParamRunnable<T> main, final ParamRunnable<T> back) {
        mainHandler.post(new ParamRunnable<ParamRunnable>(back) {
            @Override
            public void run(ParamRunnable next) {
                main.run();
                // The argument main holds after running, including any value it set on itself,
                // replaces back's argument. For example, if main sets 5, back then runs with 5.
                next.setArg(main.getArg());
                executor.execute(next);
            }
        });
    }

    /**
     * 先子线程 然后执行主线程
     *
     * @param back 子线程
     * @param main 主线程
     */
    public static <T> void backToMain(final ParamRunnable<T> back, final ParamRunnable<T> main) {
        executor.execute(new ParamRunnable<ParamRunnable>(main) {
            @Override
            public void run(ParamRunnable next) {
                back.run();
                // This is the mirror of mainToBack: the result of back's argument becomes main's
                // argument before main is posted to the UI thread.
                next.setArg(back.getArg());
                mainHandler.post(next);
            }
        });
    }
}
