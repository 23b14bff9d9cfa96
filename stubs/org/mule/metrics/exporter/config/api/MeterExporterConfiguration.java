/*
 * Stand-in for the metrics library's exporter configuration, which can't be had here: what a
 * meter exporter factory makes its exporter from.
 */
package org.mule.metrics.exporter.config.api;

public interface MeterExporterConfiguration {
}
