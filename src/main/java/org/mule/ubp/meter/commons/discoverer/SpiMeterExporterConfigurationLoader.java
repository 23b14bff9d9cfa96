/*
 * Supplies pricing meter exporter configurations registered with Java's ServiceLoader.
 */
package org.mule.ubp.meter.commons.discoverer;

import java.util.ServiceLoader;

import org.mule.ubp.meter.api.configuration.PricingMeterExporterConfiguration;

public class SpiMeterExporterConfigurationLoader implements NamedMeterComponentLoader<PricingMeterExporterConfiguration> {

  @Override
  public Iterable<PricingMeterExporterConfiguration> loadNamedMeterComponents() {
    // Providers are instantiated lazily while the returned iterable is traversed, and are looked
    // up through the thread context class loader.
    return ServiceLoader.load(PricingMeterExporterConfiguration.class);
  }
}
