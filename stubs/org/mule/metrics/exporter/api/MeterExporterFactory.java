/*
 * Stand-in for the metrics library's exporter factory, which can't be had here.
 */
package org.mule.metrics.exporter.api;

import org.mule.metrics.exporter.config.api.MeterExporterConfiguration;

public interface MeterExporterFactory {

  MeterExporter getMeterExporter(MeterExporterConfiguration configuration);
}
