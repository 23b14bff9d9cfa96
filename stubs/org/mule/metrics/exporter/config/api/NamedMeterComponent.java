/*
 * Stand-in for the metrics library's named meter component, which can't be had here: the name
 * that selects a component among those discovered.
 */
package org.mule.metrics.exporter.config.api;

public interface NamedMeterComponent {

  String getName();
}
