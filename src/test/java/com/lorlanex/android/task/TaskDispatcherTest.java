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
            events.add("doTask on main=" + (Looper.myLooper() == Looper.getMainLooper()));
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
        for (int i = 0; i < 500 && !task.isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("[started, doTask on main=true, finished]", events.toString());
    }
}
