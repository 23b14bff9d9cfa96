/*
 * Builds a CommonPricingStatsCollector from three Long suppliers, a collector registry and an
 * optional meter. The fluent setters only store their argument, so they can be called in any order
 * and a later call overwrites an earlier one. build() validates the required values first, then
 * wraps the three suppliers in a SupplierBasedPricingStatsCollectorSampler and picks the collector
 * constructor depending on whether a meter was given.
 */
package org.mule.ubp.meter.commons.pricing.builder;

import java.util.function.Supplier;

import org.mule.metrics.api.meter.Meter;
import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.api.collector.PricingStatsCollector;
import org.mule.ubp.meter.api.collector.builder.PricingStatsCollectorBuilder;
import org.mule.ubp.meter.commons.pricing.collector.CommonPricingStatsCollector;
import org.mule.ubp.meter.commons.pricing.sampler.SupplierBasedPricingStatsCollectorSampler;

/**
 * Builder for {@link CommonPricingStatsCollector}
 */
public class CommonPricingStatsCollectorBuilder implements PricingStatsCollectorBuilder {

  /**
   * Message of the IllegalArgumentException thrown by assertBuildParameters when no public usage
   * supplier was set; the other three constants below serve the same role for their own checks.
   */
  public static final String A_PUBLIC_USAGE_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE = "A public usage supplier was not set";

  public static final String A_FLOW_COUNT_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE = "A flow count supplier was not set";

  public static final String USAGE_COUNT_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE = "Usage count supplier was not set";

  public static final String THE_COLLECTOR_REGISTRY_WAS_NOT_SET = "the collector registry not set";

  /**
   * The three suppliers and the registry are required by build(); the meter may stay null.
   */
  private Supplier<Long> usageCountSupplier;
  private Supplier<Long> flowCountSupplier;
  private Supplier<Long> publicUsageSupplier;
  private CollectorRegistry collectorRegistry;
  /**
   * When left null, build() uses the collector constructor that obtains the meter from the
   * registry.
   */
  private Meter meter;

  /**
   * Private, so instances are created only through commonPricingCollectorBuilder().
   */
  private CommonPricingStatsCollectorBuilder() {}

  public static CommonPricingStatsCollectorBuilder commonPricingCollectorBuilder() {
    return new CommonPricingStatsCollectorBuilder();
  }

  @Override
  public CommonPricingStatsCollectorBuilder withUsageCountSupplier(Supplier<Long> usageCountSupplier) {
    // Null is accepted here; a missing supplier is only reported when build() runs.
    this.usageCountSupplier = usageCountSupplier;
    return this;
  }

  @Override
  public CommonPricingStatsCollectorBuilder withFlowCountSupplier(Supplier<Long> flowCountSupplier) {
    this.flowCountSupplier = flowCountSupplier;
    return this;
  }

  @Override
  public CommonPricingStatsCollectorBuilder withPublicUsageSupplier(Supplier<Long> publicUsageSupplier) {
    this.publicUsageSupplier = publicUsageSupplier;
    return this;
  }

  public CommonPricingStatsCollectorBuilder withCollectorRegistry(CollectorRegistry collectorRegistry) {
    this.collectorRegistry = collectorRegistry;
    return this;
  }

  public CommonPricingStatsCollectorBuilder withMeter(Meter meter) {
    this.meter = meter;
    return this;
  }

  /**
   * Each call creates a new sampler and collector from the current field values, so the same
   * builder can be reused after changing a setter.
   */
  public PricingStatsCollector build() {
    assertBuildParameters();

    // A null meter selects the two-argument constructor, which resolves the meter through
    // MeteringComponents.getPricingMeter(collectorRegistry).
    if (meter == null){
    return new CommonPricingStatsCollector(new SupplierBasedPricingStatsCollectorSampler(usageCountSupplier,
                                                                                            flowCountSupplier,
                                                                                            publicUsageSupplier),
                                               collectorRegistry);
    }else {
      return new CommonPricingStatsCollector(new SupplierBasedPricingStatsCollectorSampler(usageCountSupplier,
                                                                                          flowCountSupplier,
                                                                                          publicUsageSupplier),
                                             collectorRegistry, meter);
    }

  }

  /**
   * Checks run in a fixed order and stop at the first missing value, so if both the flow count and
   * usage count suppliers are unset, the flow count message is the one thrown; the meter is not
   * checked.
   */
  private void assertBuildParameters() {
    if (publicUsageSupplier == null) {
      throw new IllegalArgumentException(A_PUBLIC_USAGE_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE);
    }

    if (flowCountSupplier == null) {
      throw new IllegalArgumentException(A_FLOW_COUNT_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE);
    }

    if (usageCountSupplier == null) {
      throw new IllegalArgumentException(USAGE_COUNT_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE);
    }

    if (collectorRegistry == null) {
      throw new IllegalArgumentException(THE_COLLECTOR_REGISTRY_WAS_NOT_SET);
    }
  }

}
