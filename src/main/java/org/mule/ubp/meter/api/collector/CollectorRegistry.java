package org.mule.ubp.meter.api.collector;

/**
 * Values that the runtime hands to the collectors and exporter components, looked up by name. The
 * library's caller supplies it, for example as {@code someMap::get}.
 */
public interface CollectorRegistry {

  /**
   * Returns the value registered under the name, or null when there is none.
   */
  Object get(String name);
}
