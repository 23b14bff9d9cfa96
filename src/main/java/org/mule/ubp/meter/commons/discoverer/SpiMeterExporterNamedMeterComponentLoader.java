/*
 * Supplies pricing meter exporter factories through ServiceLoader; each call builds a new loader,
 * so providers are found and instantiated again on every call.
 */
package org.mule.ubp.meter.commons.discoverer;

import java.util.ServiceLoader;

import org.mule.ubp.meter.api.export.PricingMeterExporterFactory;

public class SpiMeterExporterNamedMeterComponentLoader implements NamedMeterComponentLoader<PricingMeterExporterFactory> {

  @Override
  public Iterable<PricingMeterExporterFactory> loadNamedMeterComponents() {
    return ServiceLoader.load(PricingMeterExporterFactory.class);
  }
}
