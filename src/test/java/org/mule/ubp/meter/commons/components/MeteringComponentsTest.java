/*
 * Tests the path in which the pricing collector gets no meter and finds its own: ServiceLoader
 * yields the exporter factory and configuration selected by name, each receives the registry, and
 * the usage instruments are exported on a meter named "pricing". Also tests that name-based
 * discovery returns the matching factory and that getPricingMeter throws
 * NamedMeterComponentNotFound when no factory has the name.
 */
package org.mule.ubp.meter.commons.components;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.FLOW_COUNT;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.PUBLIC_USAGE_COUNT;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.USAGE_COUNT;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.mule.runtime.core.api.management.stats.AllStatistics;
import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.api.export.PricingMeterExporterFactory;
import org.mule.ubp.meter.commons.discoverer.DefaultNamedMeterComponentDiscoverer;
import org.mule.ubp.meter.commons.discoverer.NamedMeterComponentNotFound;
import org.mule.ubp.meter.commons.discoverer.SpiMeterExporterNamedMeterComponentLoader;
import org.mule.ubp.meter.commons.discoverer.selector.SelectByNamePredicate;
import org.mule.ubp.meter.commons.pricing.PricingCollectorProvider;
import org.mule.ubp.meter.commons.util.UbpCommonUtils;

class MeteringComponentsTest {

  @Test
  void collectorWithoutMeterExportsOnTheDiscoveredPricingMeter() {
    // The recorder's lists and maps are static and shared by all tests, so they are cleared first
    // to keep earlier runs from leaking into the assertions.
    RecordingExporterComponent.clear();
    // A registry that answers null for every name, which is enough for collection to start.
    CollectorRegistry registry = name -> null;

    new PricingCollectorProvider().pricingStatsCollector(new AllStatistics(), registry).startCollection();

    // The same registry appears twice because the recording component is both the factory, through
    // setCollectorRegistry, and the configuration, through setContextParameters. This only holds
    // when the test run's system properties select "recording".
    assertEquals(asList(registry, registry), RecordingExporterComponent.REGISTRIES);
    Map<String, String> pricing = new HashMap<>();
    pricing.put(USAGE_COUNT, "pricing");
    pricing.put(PUBLIC_USAGE_COUNT, "pricing");
    pricing.put(FLOW_COUNT, "pricing");
    // Exactly three instruments are expected, all on the meter named "pricing"; an extra or
    // renamed instrument makes the maps differ.
    assertEquals(pricing, RecordingExporterComponent.METER_NAMES);
  }

  @Test
  void discoverySelectsTheComponentByNameOrFails() {
    // A factory named "default" must be loadable by ServiceLoader on the test classpath for this
    // lookup to succeed.
    assertEquals("default", discoverer("default").discoverNamedMeterComponent().getName());
    // No factory is named "none", so getPricingMeter throws; the null registry and the empty map
    // only fill the call.
    NamedMeterComponentNotFound notFound =
        assertThrows(NamedMeterComponentNotFound.class,
                     () -> MeteringComponents.getPricingMeter(name -> null, Collections.emptyMap(), discoverer("none"),
                                                              UbpCommonUtils.getMeterExporterConfigurationDiscoverer()));
    assertEquals(NamedMeterComponentNotFound.EXCEPTION_MESSAGE, notFound.getMessage());
  }

  /**
   * Loads the factories through ServiceLoader and keeps the one whose name equals the argument.
   */
  private static DefaultNamedMeterComponentDiscoverer<PricingMeterExporterFactory> discoverer(String name) {
    return new DefaultNamedMeterComponentDiscoverer<>(new SelectByNamePredicate<>(name),
                                                      new SpiMeterExporterNamedMeterComponentLoader());
  }
}
