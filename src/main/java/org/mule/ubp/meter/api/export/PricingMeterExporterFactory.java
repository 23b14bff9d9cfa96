package org.mule.ubp.meter.api.export;

import org.mule.metrics.exporter.api.MeterExporterFactory;
import org.mule.metrics.exporter.config.api.NamedMeterComponent;
import org.mule.ubp.meter.api.collector.CollectorRegistry;

/**
 * An exporter factory for the pricing meter, discovered through ServiceLoader by its name.
 */
public interface PricingMeterExporterFactory extends MeterExporterFactory, NamedMeterComponent {

  void setCollectorRegistry(CollectorRegistry collectorRegistry);
}
