/*
 * Contract for supplying every candidate named meter component of type T as an iterable.
 */
package org.mule.ubp.meter.commons.discoverer;

import org.mule.metrics.exporter.config.api.NamedMeterComponent;

public interface NamedMeterComponentLoader<T extends NamedMeterComponent> {
  
  Iterable<T> loadNamedMeterComponents();
}
