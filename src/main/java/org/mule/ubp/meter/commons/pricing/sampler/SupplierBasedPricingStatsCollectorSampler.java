/*
 * Adapts three Long suppliers to the PricingStatsCollectorSampler interface. Each getter calls its
 * supplier on every invocation without caching, so whatever the supplier returns at read time,
 * including null, is passed straight to the caller.
 */
package org.mule.ubp.meter.commons.pricing.sampler;

import java.util.function.Supplier;

/**
 * Default implementation of {@link PricingStatsCollectorSampler}.
 */
public class SupplierBasedPricingStatsCollectorSampler implements PricingStatsCollectorSampler {

  private final Supplier<Long> usageCountSupplier;
  private final Supplier<Long> flowCountSupplier;
  private final Supplier<Long> publicUsageSupplier;

  /**
   * No null checks here; a null supplier fails only when its getter is first called, which
   * CommonPricingStatsCollectorBuilder prevents by rejecting null suppliers.
   */
  public SupplierBasedPricingStatsCollectorSampler(Supplier<Long> usageCountSupplier, Supplier<Long> flowCountSupplier,
                                             Supplier<Long> publicUsageSupplier) {
    this.usageCountSupplier = usageCountSupplier;
    this.flowCountSupplier = flowCountSupplier;
    this.publicUsageSupplier = publicUsageSupplier;
  }

  @Override
  public Long getUsageCount() {
    return usageCountSupplier.get();
  }

  @Override
  public Long getFlowCount() {
    return flowCountSupplier.get();
  }

  @Override
  public Long getPublicUsage() {
    return publicUsageSupplier.get();
  }

}
