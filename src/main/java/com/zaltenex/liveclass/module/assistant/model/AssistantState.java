/*
 * Holds a service state plus ready, enabled and visible flags, and each getter is gated: isReady
 * needs the service state to be SUCCESS, and isEnabled and isVisible also need ready. Setters
 * store the raw value and return whether it changed. With the defaults, enabled is true, but
 * isEnabled stays false until both setServiceState(SUCCESS) and setReady(true) have been called.
 */
package com.zaltenex.liveclass.module.assistant.model;

import com.zaltenex.im.ServiceState;

public class AssistantState {
    private ServiceState serviceState = null;
    private boolean ready = false;
    /**
     * The stored value survives a change of service state and reads back once SUCCESS and ready
     * hold again.
     */
    private boolean enabled = true;
    private boolean visible = false;


    public ServiceState getServiceState() {
        return serviceState;
    }

    public boolean setServiceState(ServiceState state) {
        // Compared by identity, so setting the same state again returns false.
        if (serviceState != state) {
            this.serviceState = state;
            return true;
        }

        return false;
    }

    public boolean isReady() {
        if (serviceState == ServiceState.SUCCESS) {
            return ready;
        }
        return false;
    }

    public boolean setReady(boolean ready) {
        if (this.ready != ready) {
            this.ready = ready;
            return true;
        }

        return false;
    }

    public boolean isEnabled() {
        if (serviceState == ServiceState.SUCCESS
                && ready) {
            return enabled;
        }
        return false;
    }

    /**
     * 设置是否可用
     *
     * @return 返回是否有改变
     */
    public boolean setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            return true;
        }

        return false;
    }

    public boolean isVisible() {
        if (serviceState == ServiceState.SUCCESS
                && ready) {
            return visible;
        }
        return false;
    }

    public boolean setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            return true;
        }
        return false;
    }
}
