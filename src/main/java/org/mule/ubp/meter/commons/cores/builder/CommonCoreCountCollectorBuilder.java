/*
 * Collects the parts of a core-count collector through chained setters, then assembles them in
 * build. Build first checks that both core suppliers and the registry are set, throwing
 * IllegalArgumentException otherwise. It then pairs a sampler over the two suppliers with a meter.
 * An explicitly set meter is used as is; otherwise the meter getter is called with the registry
 * and attributes chosen by the fingerprinting and troubleshooting flags.
 */
package org.mule.ubp.meter.commons.cores.builder;

import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import org.mule.metrics.api.meter.Meter;
import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.api.collector.PricingStatsCollector;
import org.mule.ubp.meter.api.collector.builder.CoreCountCollectorBuilder;
import org.mule.ubp.meter.commons.components.MeteringComponents;
import org.mule.ubp.meter.commons.cores.collector.CommonCoreCountStatsCollector;
import org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils;
import org.mule.ubp.meter.commons.cores.sampler.CommonCoreCountSampler;

/**
 * A Core Count collector builder with defaults
 */
public class CommonCoreCountCollectorBuilder implements CoreCountCollectorBuilder {

  public static final String AN_ALLOCATED_LOGICAL_CORES_SUPPLIER_WAS_NOT_SET = "An allocated logical cores supplier was not set";
  public static final String A_LOGICAL_CORES_SUPPLIER_WAS_NOT_SET = "A logical cores supplier was not set";
  /**
   * Message thrown when the collector registry is missing.
   */
  public static final String THE_CONTEXT_PARAMETERS_WERE_NOT_SET = "the collector registry was not set";
  private Supplier<Long> allocatedLogicalCoresSupplier;
  private Supplier<Long> logicalCoresSupplier;
  private CollectorRegistry collectorRegistry;
  private Meter meter;
  /**
   * Both flags default to true, so an unconfigured builder asks for fingerprinting and
   * troubleshooting attributes.
   */
  private boolean fingerPrinting = true;
  private boolean troubleshooting = true;
  /**
   * Defaults to the two-argument MeteringComponents.getPricingMeter overload, which uses the
   * default exporter discoverers; tests or callers can swap it through withMeterGetter.
   */
  private BiFunction<CollectorRegistry, Map<String, String>, Meter> meterGetter = MeteringComponents::getPricingMeter;

  @Override
  public CommonCoreCountCollectorBuilder withAllocatedLogicalCoresSupplier(Supplier<Long> allocatedLogicalCoresSupplier) {
    this.allocatedLogicalCoresSupplier = allocatedLogicalCoresSupplier;
    return this;
  }

  @Override
  public CommonCoreCountCollectorBuilder withLogicalCoresSupplier(Supplier<Long> logicalCoresSupplier) {
    this.logicalCoresSupplier = logicalCoresSupplier;
    return this;
  }

  public CommonCoreCountCollectorBuilder withCollectorRegistry(CollectorRegistry collectorRegistry) {
    this.collectorRegistry = collectorRegistry;
    return this;
  }

  public CommonCoreCountCollectorBuilder withFingerPrintingAttributes(boolean fingerPrinting) {
    this.fingerPrinting = fingerPrinting;
    return this;
  }

  public CommonCoreCountCollectorBuilder withTroubleshootingAttributes(boolean troubleshooting) {
    this.troubleshooting = troubleshooting;
    return this;
  }

  /**
   * Setting a meter bypasses the meter getter and both attribute flags entirely.
   */
  public CommonCoreCountCollectorBuilder withMeter(Meter meter) {
    this.meter = meter;
    return this;
  }

  public CommonCoreCountCollectorBuilder withMeterGetter(BiFunction<CollectorRegistry, Map<String, String>, Meter> meterGetter) {
    this.meterGetter = meterGetter;
    return this;
  }

  /**
   * Throws IllegalArgumentException when a required part is missing, before any sampler or meter
   * is created.
   */
  public PricingStatsCollector build() {
    assertBuildParameters();
    // orElseGet defers the getter call, so attributes are resolved and a new meter created only
    // when no meter was set.
    return new CommonCoreCountStatsCollector(new CommonCoreCountSampler(allocatedLogicalCoresSupplier, logicalCoresSupplier),
                                       Optional.ofNullable(meter)
                                           .orElseGet(() -> meterGetter.apply(collectorRegistry,
                                                                     CommonCoreCountUtils.resolveMeterAttributes(fingerPrinting,
                                                                                                                 troubleshooting)))
    );
  }

  /**
   * Checks run in a fixed order, so when several parts are missing the allocated-cores supplier
   * message is reported first.
   */
  private void assertBuildParameters() {
    if (allocatedLogicalCoresSupplier == null) {
      throw new IllegalArgumentException(AN_ALLOCATED_LOGICAL_CORES_SUPPLIER_WAS_NOT_SET);
    }
    if (logicalCoresSupplier == null) {
      throw new IllegalArgumentException(A_LOGICAL_CORES_SUPPLIER_WAS_NOT_SET);
    }
    if (collectorRegistry == null) {
      throw new IllegalArgumentException(THE_CONTEXT_PARAMETERS_WERE_NOT_SET);
    }
  }

}
