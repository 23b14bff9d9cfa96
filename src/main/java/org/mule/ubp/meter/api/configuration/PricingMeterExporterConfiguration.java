package org.mule.ubp.meter.api.configuration;

import org.mule.metrics.exporter.config.api.MeterExporterConfiguration;
import org.mule.metrics.exporter.config.api.NamedMeterComponent;
import org.mule.ubp.meter.api.collector.CollectorRegistry;

/**
 * An exporter configuration for the pricing meter, discovered through ServiceLoader by its name.
 */
public interface PricingMeterExporterConfiguration extends MeterExporterConfiguration, NamedMeterComponent {

  void setContextParameters(CollectorRegistry collectorRegistry);
}
