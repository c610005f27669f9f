package com.lorlanex.android.platform.server.base;

import java.io.Serializable;

/**
 * Base of the entities that the app keeps or sends to the server.
 */
public class BaseEntity implements Serializable {
}
