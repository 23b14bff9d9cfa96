/*
 * Stand-in for the metrics library's meter provider, which can't be had here: its meters export
 * through the exporter that the factory makes from the configuration.
 */
package org.mule.metrics.impl;

import org.mule.metrics.api.meter.builder.MeterBuilder;
import org.mule.metrics.exporter.api.MeterExporter;
import org.mule.metrics.exporter.api.MeterExporterFactory;
import org.mule.metrics.exporter.config.api.MeterExporterConfiguration;

public class DefaultMeterProvider {

  private final MeterExporter exporter;

  public DefaultMeterProvider(MeterExporterFactory exporterFactory, MeterExporterConfiguration exporterConfiguration) {
    this.exporter = exporterFactory.getMeterExporter(exporterConfiguration);
  }

  public MeterBuilder getMeterBuilder(String meterName) {
    return new MeterBuilder(meterName, exporter);
  }
}
