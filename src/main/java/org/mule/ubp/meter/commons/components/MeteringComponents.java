/*
 * Builds the pricing meter that collectors report through. The full overload discovers an exporter
 * factory and an exporter configuration, binds both to the collector registry, and passes them to
 * a DefaultMeterProvider. It then builds a meter under UbpCommonUtils.PRICING_METER_NAME carrying
 * the given attributes. The shorter overloads supply an empty attribute map and the discoverers
 * from UbpCommonUtils, then delegate down the chain.
 */
package org.mule.ubp.meter.commons.components;

import java.util.Collections;
import java.util.Map;

import org.mule.metrics.api.meter.Meter;
import org.mule.metrics.api.meter.builder.MeterBuilder;
import org.mule.metrics.impl.DefaultMeterProvider;
import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.api.configuration.PricingMeterExporterConfiguration;
import org.mule.ubp.meter.api.export.PricingMeterExporterFactory;
import org.mule.ubp.meter.commons.discoverer.NamedMeterComponentDiscoverer;
import org.mule.ubp.meter.commons.util.UbpCommonUtils;

public class MeteringComponents {

  public static Meter getPricingMeter(CollectorRegistry collectorRegistry) {
    return getPricingMeter(collectorRegistry, Collections.emptyMap());
  }

  public static Meter getPricingMeter(CollectorRegistry collectorRegistry, Map<String, String> meterAttributes) {
    return getPricingMeter(collectorRegistry, meterAttributes,
                           UbpCommonUtils.getMeterExporterFactoryDiscoverer(),
                           UbpCommonUtils.getMeterExporterConfigurationDiscoverer());
  }

  /**
   * Accepts the discoverers as parameters so callers can choose which factory and configuration
   * are used, while the shorter overloads use UbpCommonUtils defaults.
   */
  public static Meter getPricingMeter(CollectorRegistry collectorRegistry, Map<String, String> meterAttributes,
                                      NamedMeterComponentDiscoverer<PricingMeterExporterFactory> meterExporterFactoryDiscoverer,
                                      NamedMeterComponentDiscoverer<PricingMeterExporterConfiguration> meterExporterConfigurationDiscoverer) {
    PricingMeterExporterFactory meterExporterFactory = meterExporterFactoryDiscoverer.discoverNamedMeterComponent();
    // Both components are bound to the registry before the provider is constructed, so the
    // provider only ever receives registry-aware components.
    meterExporterFactory.setCollectorRegistry(collectorRegistry);
    PricingMeterExporterConfiguration meterExporterConfiguration = meterExporterConfigurationDiscoverer.discoverNamedMeterComponent();
    meterExporterConfiguration.setContextParameters(collectorRegistry);
    MeterBuilder meterBuilder = new DefaultMeterProvider(meterExporterFactory, meterExporterConfiguration).getMeterBuilder(UbpCommonUtils.PRICING_METER_NAME);
    // Each map entry becomes one meter attribute; an empty map adds none and yields a meter with
    // no extra attributes.
    meterAttributes.forEach(meterBuilder::withMeterAttribute);
    return meterBuilder.build();
  }
}
