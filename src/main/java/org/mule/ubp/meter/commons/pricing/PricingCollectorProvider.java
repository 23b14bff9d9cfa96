/*
 * Builds pricing statistics collectors from the runtime's statistics. Three suppliers are wired
 * into a CommonPricingStatsCollectorBuilder: a flow count, a public usage count and a usage count.
 * Each supplier reads the application statistics or the flow summary statistics when it is
 * invoked. The two public entry points share this builder setup and differ only in whether a Meter
 * is attached before build().
 */
package org.mule.ubp.meter.commons.pricing;

import java.util.function.Supplier;

import org.mule.metrics.api.meter.Meter;
import org.mule.runtime.core.api.management.stats.AllStatistics;
import org.mule.runtime.core.api.management.stats.FlowConstructStatistics;
import org.mule.runtime.core.api.management.stats.FlowsSummaryStatistics;
import org.mule.runtime.core.api.management.stats.ResetOnQueryCounter;
import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.api.collector.PricingStatsCollector;
import org.mule.ubp.meter.commons.pricing.builder.CommonPricingStatsCollectorBuilder;

public class PricingCollectorProvider {

  /**
   * Variant that also attaches the given Meter before building.
   */
  public PricingStatsCollector pricingStatsCollector(AllStatistics allStatistics, CollectorRegistry collectorRegistry, Meter meter) {

    return getCommonPricingStatsCollectorBuilder(allStatistics, collectorRegistry)
        .withCollectorRegistry(collectorRegistry)
        .withMeter(meter)
        .build();
  }

  /**
   * Same as the overload above, except that withMeter is never called.
   */
  public PricingStatsCollector pricingStatsCollector(AllStatistics allStatistics, CollectorRegistry collectorRegistry) {

    return getCommonPricingStatsCollectorBuilder(allStatistics, collectorRegistry)
        .withCollectorRegistry(collectorRegistry)
        .build();
  }

  private CommonPricingStatsCollectorBuilder getCommonPricingStatsCollectorBuilder(AllStatistics allStatistics,
                                                                                   CollectorRegistry collectorRegistry) {
    return CommonPricingStatsCollectorBuilder
        .commonPricingCollectorBuilder()
        .withFlowCountSupplier(getFlowCounterSupplier(allStatistics))
        .withPublicUsageSupplier(getPublicUsageSupplier(allStatistics))
        .withUsageCountSupplier(getUsageCountSupplier(allStatistics))
        .withCollectorRegistry(collectorRegistry);
  }

  /**
   * The counter is looked up once, when the supplier is created; the lambda then reads that same
   * counter object each time the supplier is invoked.
   */
  private Supplier<Long> getUsageCountSupplier(AllStatistics allStatistics) {
    final FlowConstructStatistics appStats = allStatistics.getApplicationStatistics();
    final ResetOnQueryCounter resetOnQueryCounter = appStats.getEventsReceivedCounter();
    return () -> resetOnQueryCounter.get();
  }

  /**
   * Follows the same pattern as the usage supplier, but reads the dispatched-messages counter
   * instead of the events-received counter.
   */
  private Supplier<Long> getPublicUsageSupplier(AllStatistics allStatistics) {
    final FlowConstructStatistics appStats = allStatistics.getApplicationStatistics();
    final ResetOnQueryCounter resetOnQueryCounter = appStats.getDispatchedMessagesCounter();
    return () -> resetOnQueryCounter.get();
  }

  private Supplier<Long> getFlowCounterSupplier(AllStatistics allStatistics) {
    final FlowsSummaryStatistics flowsSummaryStatistics = allStatistics.getFlowSummaryStatistics();
    // Reads the summary on every call and adds trigger and APIkit flow counts, so 3 trigger flows
    // and 2 APIkit flows give 5; the cast applies to the sum, not to each operand.
    return () -> (long) (flowsSummaryStatistics.getDeclaredTriggerFlows() + flowsSummaryStatistics.getDeclaredApikitFlows());
  }
}
