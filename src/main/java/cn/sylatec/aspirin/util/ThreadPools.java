/*
 * Shared ExecutorService that forwards each call to a small bounded ThreadPoolExecutor. The pool
 * runs 2 core threads and queues up to 20 tasks. It grows to 4 threads only once the queue is full
 * and silently drops anything beyond that. Idle threads, core ones included, end after 4 seconds.
 */
package cn.sylatec.aspirin.util;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThreadPools implements ExecutorService {
    ExecutorService executor;
    public static int maxPending = 200;

    /**
     * The holder defers creating the shared instance until getSharedExecutor is first called, and
     * JVM class initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final ThreadPools INSTANCE = new ThreadPools();
    }

    public static ExecutorService getSharedExecutor() {
        return SingletonHolder.INSTANCE;
    }

    public ThreadPools() {
        // Dropped tasks raise no exception, so the Future that submit returns for a dropped task
        // never completes, and get() without a timeout blocks.
        RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();
        // Example: with 30 long tasks submitted at once, 2 run, the next 20 queue, tasks 23 and 24
        // start two extra threads, and the last 6 are discarded.
        ThreadPoolExecutor executor
            = new ThreadPoolExecutor(2, 4, 4,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(20), handler);
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    @Override
    public void shutdown() {
        // The instance is shared, so shutting it down stops work for every caller of
        // getSharedExecutor.
        executor.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return executor.submit(task, result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
        throws InterruptedException {
        return executor.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout,
                                         TimeUnit unit) throws InterruptedException {
        return executor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException,
        ExecutionException {
        return executor.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
        throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(tasks, timeout, unit);
    }
}
