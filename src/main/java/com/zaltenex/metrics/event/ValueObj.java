package com.zaltenex.metrics.event;

/**
 * Wraps one metric or trace key as a prefix level plus a dot-separated event name; all the event
 * interfaces are built only from instances of it.
 */
public class ValueObj {
  /**
   * Indexed by level, so a level must be 0 to 4 or getPrefix throws
   * ArrayIndexOutOfBoundsException. Level 1 gives "!", 4 gives "$".
   */
  private String[] prefixes = {"", "!", "@", "#", "$"};
  private int level;
  private String eventName;

  public ValueObj(int level, String eventName) {
    this.level = level;
    this.eventName = eventName;
  }

  private String getPrefix() {
    return prefixes[level];
  }

  /**
   * Placeholders are left as written: "rpc.response.resp_code_sum.{1}" at level 1 comes back as
   * "!_rpc.response.resp_code_sum.{1}". Use fillPlaceholders for such names.
   */
  public String getEventName() {
    return getPrefix() + "_" + eventName;
  }

  // Replaces the "{1}", "{2}", ... placeholders in the event name with the given values.
  public String fillPlaceholders(String... values) {
    String name = eventName;
    if (values != null) {
      for (int i = 0, length = values.length; i < length; i++) {
        name = name.replace("{" + (i + 1) + "}", values[i]);
      }
    }
    return getPrefix() + "_" + name;
  }

  // The names the edu class reads a key under; key(String) and keyFor fill "{1}".
  public String getKey() {
    return getEventName();
  }

  public String key() {
    return getEventName();
  }

  public String key(String value) {
    return fillPlaceholders(value);
  }

  public String keyFor(String value) {
    return fillPlaceholders(value);
  }
}
