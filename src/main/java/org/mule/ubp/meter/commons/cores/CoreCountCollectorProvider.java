/*
 * Builds the default core-count stats collector. It reads two feature flags from the collector
 * registry, treating an absent flag as true. It wires the logical and allocated core counters from
 * CoreCounterUtils into a CommonCoreCountCollectorBuilder and returns its result.
 */
package org.mule.ubp.meter.commons.cores;

import org.mule.metrics.api.meter.Meter;
import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.api.collector.PricingStatsCollector;
import org.mule.ubp.meter.commons.cores.builder.CommonCoreCountCollectorBuilder;
import org.mule.ubp.meter.commons.cores.utils.CoreCounterUtils;

/**
 * Default Core Count Collector provider
 */
public class CoreCountCollectorProvider {

  /**
   * Registry keys holding Boolean flags that decide whether troubleshooting and fingerprinting
   * attributes go on a meter the builder resolves itself.
   */
  public static final String CORE_COUNT_TROUBLESHOOTING = "core_count_troubleshooting";
  public static final String CORE_COUNT_FINGER_PRINTING = "core_count_fingerprinting";


  public PricingStatsCollector get(CollectorRegistry collectorRegistry) {
    // A null meter makes the builder create its own pricing meter from the registry.
    return get(collectorRegistry, null);
  }

  public PricingStatsCollector get(CollectorRegistry collectorRegistry, Meter meter) {
    CommonCoreCountCollectorBuilder collectorBuilder = new CommonCoreCountCollectorBuilder();
    if (meter != null) {
      collectorBuilder.withMeter(meter);
    }
    // The casts throw ClassCastException if the registry holds a non-Boolean under either key;
    // null means unset.
    Boolean troubleshooting = (Boolean) collectorRegistry.get(CORE_COUNT_TROUBLESHOOTING);
    Boolean fingerPrinting = (Boolean) collectorRegistry.get(CORE_COUNT_FINGER_PRINTING);
    if (troubleshooting == null) {
      troubleshooting = true;
    }
    if (fingerPrinting == null) {
      fingerPrinting = true;
    }
    // The flags only affect the result when no meter was passed, since the builder consults them
    // solely when creating its own meter.
    return collectorBuilder
        .withCollectorRegistry(collectorRegistry)
        .withLogicalCoresSupplier(CoreCounterUtils::getLogicalProcessorCount)
        .withAllocatedLogicalCoresSupplier(CoreCounterUtils::getAllocatedLogicalCores)
        .withTroubleshootingAttributes(troubleshooting)
        .withFingerPrintingAttributes(fingerPrinting)
        .build();
  }

}
