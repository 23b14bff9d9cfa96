/*
 * Publishes pricing metrics on a Meter: the usage count and public usage count as counters and the
 * flow count as a gauge, each reading its value from a sampler. Construction only stores the
 * sampler and the meter, so nothing is registered until startCollection() is called. The meter is
 * either passed in or obtained from the collector registry through MeteringComponents.
 */
package org.mule.ubp.meter.commons.pricing.collector;

import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.FLOW_COUNT;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.FLOW_COUNT_DESCRIPTION;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.PUBLIC_USAGE_COUNT;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.PUBLIC_USAGE_COUNT_DESCRIPTION;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.UNIT;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.USAGE_COUNT;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.USAGE_COUNT_DESCRIPTION;

import org.mule.metrics.api.meter.Meter;
import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.api.collector.PricingStatsCollector;
import org.mule.ubp.meter.commons.components.MeteringComponents;
import org.mule.ubp.meter.commons.pricing.sampler.PricingStatsCollectorSampler;

/**
 * Default implementation of {@link PricingStatsCollector}.
 */
public class CommonPricingStatsCollector implements PricingStatsCollector {

  private final Meter meter;
  private PricingStatsCollectorSampler pricingStatsCollectorSampler;

  public CommonPricingStatsCollector(PricingStatsCollectorSampler pricingStatsCollectorSampler,
                                     CollectorRegistry collectorRegistry) {
    // Here the registry serves only to look up the pricing meter; the three-argument constructor
    // does not keep it.
    this(pricingStatsCollectorSampler, collectorRegistry, MeteringComponents.getPricingMeter(collectorRegistry));
  }

  public CommonPricingStatsCollector(PricingStatsCollectorSampler pricingStatsCollectorSampler,
                                     CollectorRegistry collectorRegistry, Meter meter) {
    this.pricingStatsCollectorSampler = pricingStatsCollectorSampler;
    this.meter = meter;
  }

  /**
   * Each instrument gets a method reference rather than a number, so the meter reads the sampler's
   * current value each time it collects instead of a snapshot taken at registration.
   */
  private void registerMetrics(PricingStatsCollectorSampler pricingStatsCollectorSampler) {
    meter.counterBuilder(USAGE_COUNT).withValueSupplier(pricingStatsCollectorSampler::getUsageCount)
        .withDescription(USAGE_COUNT_DESCRIPTION).withUnit(UNIT).build();

    meter.counterBuilder(PUBLIC_USAGE_COUNT).withValueSupplier(pricingStatsCollectorSampler::getPublicUsage)
        .withDescription(PUBLIC_USAGE_COUNT_DESCRIPTION).withUnit(UNIT).build();

    // Flow count is built as a gauge, while the two usage values above are built as counters; all
    // three share the same unit.
    meter.gaugeBuilder(FLOW_COUNT).withValueSupplier(pricingStatsCollectorSampler::getFlowCount)
        .withDescription(FLOW_COUNT_DESCRIPTION).withUnit(UNIT).build();
  }

  @Override
  public void startCollection() {
    // Every call registers all three instruments again on the same meter.
    registerMetrics(pricingStatsCollectorSampler);
  }

  /**
   * Does nothing; instruments registered by startCollection() are not removed here.
   */
  @Override
  public void stopCollection() {}
}
