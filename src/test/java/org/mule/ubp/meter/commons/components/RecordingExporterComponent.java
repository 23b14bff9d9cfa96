package org.mule.ubp.meter.commons.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mule.metrics.exporter.api.MeterExporter;
import org.mule.metrics.exporter.config.api.MeterExporterConfiguration;
import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.api.configuration.PricingMeterExporterConfiguration;
import org.mule.ubp.meter.api.export.PricingMeterExporterFactory;

/**
 * Exporter factory and configuration named "recording", registered for ServiceLoader in the test
 * resources and selected by the test run's system properties. It records what it receives.
 */
public class RecordingExporterComponent implements PricingMeterExporterFactory, PricingMeterExporterConfiguration {

  /**
   * Registries handed to the factory and the configuration.
   */
  public static final List<CollectorRegistry> REGISTRIES = new ArrayList<>();
  /**
   * Meter name and meter attributes of each exported instrument, by instrument name.
   */
  public static final Map<String, String> METER_NAMES = new HashMap<>();
  public static final Map<String, Map<String, String>> METER_ATTRIBUTES = new HashMap<>();

  @Override
  public String getName() {
    return "recording";
  }

  @Override
  public void setCollectorRegistry(CollectorRegistry collectorRegistry) {
    REGISTRIES.add(collectorRegistry);
  }

  @Override
  public void setContextParameters(CollectorRegistry collectorRegistry) {
    REGISTRIES.add(collectorRegistry);
  }

  @Override
  public MeterExporter getMeterExporter(MeterExporterConfiguration configuration) {
    return (meterName, meterAttributes, instrumentName, description, unit, valueSupplier) -> {
      METER_NAMES.put(instrumentName, meterName);
      METER_ATTRIBUTES.put(instrumentName, meterAttributes);
    };
  }

  public static void clear() {
    REGISTRIES.clear();
    METER_NAMES.clear();
    METER_ATTRIBUTES.clear();
  }
}
