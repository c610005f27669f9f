/*
 * A null name is stored as the empty string, so marshall, equals and hashCode never meet null. Two
 * instances with the same text are equal and hash alike, so a set keeps one of them.
 */
package com.yy.platform.baseservice.utils;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;

/**
 * A broadcast group named by a string (a topic) that the channel subscribes to; equal names are
 * the same group.
 */
public class UserGroupTypeString extends Marshallable {
    public final String userGroup;

    public UserGroupTypeString(String userGroup) {
        this.userGroup = userGroup == null ? "" : userGroup;
    }

    @Override
    public void marshall(ByteBuffer buf) {
        super.marshall(buf);
        // The name goes out as the bytes String.getBytes() gives, with no charset named.
        pushBytes(userGroup.getBytes());
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the name text, not on anything from the base class.
        return o instanceof UserGroupTypeString && userGroup.equals(((UserGroupTypeString) o).userGroup);
    }

    @Override
    public int hashCode() {
        return userGroup.hashCode();
    }
}
