/*
 * Checks two parts of the business-model service. BizModelManager places a model's base models
 * ahead of it in the model list. EventNotifyCenter delivers a model's numbered events to the
 * methods annotated with that number on listeners added for the model's class, and stops once a
 * listener is removed.
 */
package com.duowan.mobile.service;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BizModelEventTest {

    /**
     * A model with no bases; start and stop are empty because only ordering and events are under
     * test.
     */
    public static class BaseModel extends IBizModel {
        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }
    }

    public static class ClassModel extends IBizModel {
        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        /**
         * Naming BaseModel here is what brings BaseModel into the manager's list, ahead of this
         * class.
         */
        @Override
        public List<Class<?>> basedModels() {
            return Collections.<Class<?>>singletonList(BaseModel.class);
        }
    }

    public static class Listener {
        final List<String> names = new ArrayList<>();

        /**
         * Only events numbered 7 reach this method, and the String is the payload passed to
         * notifyEvent.
         */
        @EventNotifyCenter.MessageHandler(message = 7)
        public void onJoined(String name) {
            names.add(name);
        }
    }

    @Test
    public void modelsComeAfterTheModelsTheyAreBasedOn() {
        BizModelManager manager = new BizModelManager();
        // Only ClassModel is added; BaseModel shows up in the list because ClassModel names it as
        // a base.
        manager.addBizModel(ClassModel.class);

        List<IBizModel> models = manager.getModelList();

        assertEquals(2, models.size());
        assertEquals(BaseModel.class, models.get(0).getClass());
        assertEquals(ClassModel.class, models.get(1).getClass());
    }

    @Test
    public void modelEventsReachTheHandlersAddedForItsClassUntilRemoved() {
        BizModelManager manager = new BizModelManager();
        // The class was never added to this fresh manager, yet the events that the returned model
        // sends still reach the listener.
        IBizModel model = manager.getBizModel(ClassModel.class);
        Listener listener = new Listener();
        EventNotifyCenter.add(ClassModel.class, listener);

        model.notifyEvent(7, "anna");
        // Event 8 has no handler on the listener, so bob is dropped; carl is sent after remove, so
        // only anna is recorded.
        model.notifyEvent(8, "bob");
        EventNotifyCenter.remove(listener);
        model.notifyEvent(7, "carl");

        assertEquals(Collections.singletonList("anna"), listener.names);
    }
}
