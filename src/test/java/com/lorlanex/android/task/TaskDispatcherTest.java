/*
 * Tests TaskDispatcher, a process-wide singleton, with tasks that append to one shared list. Each
 * task's doTask records an entry and calls resumeContinuation to end its turn. Dispatch crosses
 * threads, so each test polls: it idles the main looper and sleeps 10 ms, for at most 500 rounds.
 * tearDown releases the dispatcher so queued tasks and any job don't carry into the next test.
 */
package com.lorlanex.android.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.CoroutineScope;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    /**
     * Copy-on-write because tasks and listeners may append from threads other than the test's.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private class RecordingTask extends Task {

        RecordingTask(Context context) {
            super(context);
        }

        @Override
        public int getPriority() {
            return 1;
        }

        @Override
        public void doTask(Object builder, CoroutineScope scope) {
            // Records whether doTask ran on the main looper; the first test expects true.
            events.add("doTask on main=" + (Looper.myLooper() == Looper.getMainLooper()));
            resumeContinuation();
        }
    }

    /** A task of the given priority that records its name when handled. */
    private class NamedTask extends Task {

        private final String name;
        private final int priority;
        /**
         * A task queued from inside doTask, standing for work that arrives while this task is
         * handled; null adds none.
         */
        private final Task addWhenHandled;

        NamedTask(Context context, String name, int priority, Task addWhenHandled) {
            super(context);
            this.name = name;
            this.priority = priority;
            this.addWhenHandled = addWhenHandled;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public void doTask(Object builder, CoroutineScope scope) {
            events.add(name);
            if (addWhenHandled != null) {
                // Added while this task is still being handled, before resumeContinuation ends its
                // turn.
                TaskDispatcher.INSTANCE.addTask(addWhenHandled);
            }
            resumeContinuation();
        }
    }

    @After
    public void tearDown() {
        TaskDispatcher.INSTANCE.release();
    }

    @Test
    public void startTasks_runsAQueuedTaskOnTheMainThreadAndReportsItsEnd() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecordingTask task = new RecordingTask(activity);
        task.setNotificationListener(new TaskNotificationListener() {
            @Override
            public void onTaskStarted(ITask t) {
                events.add("started");
            }

            @Override
            public void onTaskFinished(ITask t) {
                events.add("finished");
            }
        });

        TaskDispatcher.INSTANCE.addTask(task);
        TaskDispatcher.INSTANCE.startTasks(activity);
        // About 5 s at most. Each round runs posted main-thread work, so the loop ends soon after
        // the task finishes. If the task never finishes, the test fails at the assertion instead
        // of hanging.
        for (int i = 0; i < 500 && !task.isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The exact order: start callback, then the body on the main thread, then the finish
        // callback.
        assertEquals("[started, doTask on main=true, finished]", events.toString());
    }

    /** A task of a higher priority, queued while another is handled, runs next; the handled one doesn't run again. */
    @Test
    public void aHigherPriorityTaskAddedWhileAnotherIsHandledRunsOnceAfterIt() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A class of its own: the dispatcher keeps one task a class.
        NamedTask urgent = new NamedTask(activity, "urgent", 0, null) {
        };
        // urgent has priority 0 against first's 1 and must run right after first, so a lower
        // number ranks higher here.
        NamedTask first = new NamedTask(activity, "first", 1, urgent);

        TaskDispatcher.INSTANCE.addTask(first);
        TaskDispatcher.INSTANCE.startTasks(activity);
        // Also waits for getJob() to be null, so the dispatcher has wound down and a second run of
        // first after urgent would show up in events.
        for (int i = 0; i < 500 && !(urgent.isFinished() && TaskDispatcher.INSTANCE.getJob() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // first appears once: a task added mid-run must not make the task being handled run again.
        assertEquals("[first, urgent]", events.toString());
    }
}
