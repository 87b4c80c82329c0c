/*
 * Runs a batch of section scan tasks on the "SectionScanner" pool of four threads and blocks until
 * all have finished, returning the futures in the order of the given list.
 */
package org.telraria.mc.globalvillages.threads;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class SectionScanner {
    private SectionScanner() {
    }

    public static List<Future<SectionScanTask>> scanSectionTask(List<Callable<SectionScanTask>> tasks)
            throws InterruptedException {
        GVScanner scanner = GVScanner.get("SectionScanner", 4);
        return scanner.invokeAll(tasks);
    }
}
