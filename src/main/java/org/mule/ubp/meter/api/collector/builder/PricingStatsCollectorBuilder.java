package org.mule.ubp.meter.api.collector.builder;

import java.util.function.Supplier;

/**
 * Builder of a usage statistics collector from the suppliers of its counts.
 */
public interface PricingStatsCollectorBuilder {

  PricingStatsCollectorBuilder withUsageCountSupplier(Supplier<Long> usageCountSupplier);

  PricingStatsCollectorBuilder withFlowCountSupplier(Supplier<Long> flowCountSupplier);

  PricingStatsCollectorBuilder withPublicUsageSupplier(Supplier<Long> publicUsageSupplier);
}
