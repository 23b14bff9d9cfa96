/*
 * Contract for locating a single named meter component of type T.
 */
package org.mule.ubp.meter.commons.discoverer;

import org.mule.metrics.exporter.config.api.NamedMeterComponent;

public interface NamedMeterComponentDiscoverer<T extends NamedMeterComponent> {

  T discoverNamedMeterComponent();
}
