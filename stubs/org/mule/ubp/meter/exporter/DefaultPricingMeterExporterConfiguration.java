/*
 * Stand-in for the configuration of the platform's pricing meter exporter, which can't be had
 * here; see DefaultPricingMeterExporterFactory.
 */
package org.mule.ubp.meter.exporter;

import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.api.configuration.PricingMeterExporterConfiguration;

public class DefaultPricingMeterExporterConfiguration implements PricingMeterExporterConfiguration {

  @Override
  public String getName() {
    return "default";
  }

  /**
   * The stand-in has no settings, so it takes nothing from the registry.
   */
  @Override
  public void setContextParameters(CollectorRegistry collectorRegistry) {}
}
