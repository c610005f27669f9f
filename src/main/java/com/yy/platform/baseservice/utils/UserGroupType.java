/*
 * Only writes and never reads: marshall appends the group type and then the group id, both 64-bit,
 * after the base fields.
 */
package com.yy.platform.baseservice.utils;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;

/**
 * A numeric broadcast group (its type and id) that the channel subscribes to.
 */
public class UserGroupType extends Marshallable {
    public long groupType;
    public long groupId;

    public UserGroupType(long groupType, long groupId) {
        this.groupType = groupType;
        this.groupId = groupId;
    }

    @Override
    public void marshall(ByteBuffer buf) {
        super.marshall(buf);
        // Type goes before id; this order is the layout the reader expects.
        pushInt64(groupType);
        pushInt64(groupId);
    }
}
