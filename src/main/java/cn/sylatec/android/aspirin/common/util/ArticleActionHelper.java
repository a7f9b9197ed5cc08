package cn.sylatec.android.aspirin.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs an article action (such as storing a favourite) off the main thread, one at a time in the
 * order given.
 */
public class ArticleActionHelper {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ArticleActionHelper() {
    }

    public static void run(Runnable action) {
        EXECUTOR.execute(action);
    }
}
