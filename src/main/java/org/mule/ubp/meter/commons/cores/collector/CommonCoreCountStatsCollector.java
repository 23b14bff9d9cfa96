/*
 * Publishes core counts as two gauges on a pricing meter. startCollection registers an
 * allocated-logical-cores gauge and a logical-cores gauge, both in the cores unit, whose values
 * come from the sampler. stopCollection does no work.
 */
package org.mule.ubp.meter.commons.cores.collector;

import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.ALLOCATED_LOGICAL_CORES;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.ALLOCATED_LOGICAL_CORES_DESCRIPTION;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.LOGICAL_CORES;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.LOGICAL_CORES_DESCRIPTION;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.UNIT;

import org.mule.metrics.api.meter.Meter;
import org.mule.ubp.meter.api.collector.PricingStatsCollector;
import org.mule.ubp.meter.commons.cores.sampler.CoreCountSampler;

/**
 * This class collects the logical cores.
 */
public class CommonCoreCountStatsCollector implements PricingStatsCollector {

  /**
   * Source of both gauge values; its methods are passed as suppliers rather than called here.
   */
  private final CoreCountSampler coreCountSampler;
  private final Meter meter;

  public CommonCoreCountStatsCollector(CoreCountSampler coreCountSampler, Meter meter) {
    this.coreCountSampler = coreCountSampler;
    this.meter = meter;
  }

  @Override
  public void startCollection() {
    // The method reference is handed to the gauge instead of a sampled number, so the count is
    // read from the sampler whenever the meter asks for the value, not once at start.
    meter.gaugeBuilder(ALLOCATED_LOGICAL_CORES)
        .withValueSupplier(coreCountSampler::getAllocatedLogicalCoresCount)
        .withDescription(ALLOCATED_LOGICAL_CORES_DESCRIPTION)
        .withUnit(UNIT)
        .build();

    meter.gaugeBuilder(LOGICAL_CORES)
        .withValueSupplier(coreCountSampler::getLogicalCoresCount)
        .withDescription(LOGICAL_CORES_DESCRIPTION)
        .withUnit(UNIT)
        .build();

  }

  /**
   * This class keeps no state of its own beyond the sampler and meter, so there is nothing to
   * release.
   */
  @Override
  public void stopCollection() {
    // Nothing to do
  }

}
