/*
 * Tests that both collector builders refuse to build while a required value is missing, each time
 * throwing IllegalArgumentException with the message of the first check still failing. The pricing
 * builder checks the public usage supplier, the flow count supplier, the usage count supplier and
 * then the collector registry. The core count builder checks the allocated logical cores supplier,
 * the logical cores supplier and then the context parameters.
 */
package org.mule.ubp.meter.commons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mule.ubp.meter.commons.cores.builder.CommonCoreCountCollectorBuilder.AN_ALLOCATED_LOGICAL_CORES_SUPPLIER_WAS_NOT_SET;
import static org.mule.ubp.meter.commons.cores.builder.CommonCoreCountCollectorBuilder.A_LOGICAL_CORES_SUPPLIER_WAS_NOT_SET;
import static org.mule.ubp.meter.commons.cores.builder.CommonCoreCountCollectorBuilder.THE_CONTEXT_PARAMETERS_WERE_NOT_SET;
import static org.mule.ubp.meter.commons.pricing.builder.CommonPricingStatsCollectorBuilder.A_FLOW_COUNT_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE;
import static org.mule.ubp.meter.commons.pricing.builder.CommonPricingStatsCollectorBuilder.A_PUBLIC_USAGE_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE;
import static org.mule.ubp.meter.commons.pricing.builder.CommonPricingStatsCollectorBuilder.THE_COLLECTOR_REGISTRY_WAS_NOT_SET;
import static org.mule.ubp.meter.commons.pricing.builder.CommonPricingStatsCollectorBuilder.USAGE_COUNT_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE;
import static org.mule.ubp.meter.commons.pricing.builder.CommonPricingStatsCollectorBuilder.commonPricingCollectorBuilder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.mule.ubp.meter.commons.cores.builder.CommonCoreCountCollectorBuilder;
import org.mule.ubp.meter.commons.pricing.builder.CommonPricingStatsCollectorBuilder;

/**
 * Each step sets the value reported last, so the next check in order is the one that fails.
 */
class BuilderChecksTest {

  @Test
  void pricingBuilderReportsMissingValuesInCheckOrder() {
    // One builder is reused for every step, so each build sees all suppliers set so far and the
    // order of the steps matters.
    CommonPricingStatsCollectorBuilder builder = commonPricingCollectorBuilder();
    assertMissing(A_PUBLIC_USAGE_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE, builder::build);
    builder.withPublicUsageSupplier(() -> 1L);
    assertMissing(A_FLOW_COUNT_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE, builder::build);
    builder.withFlowCountSupplier(() -> 1L);
    assertMissing(USAGE_COUNT_SUPPLIER_WAS_NOT_SET_ERROR_MESSAGE, builder::build);
    builder.withUsageCountSupplier(() -> 1L);
    // The registry is never set, so even with all three suppliers in place the last build still
    // fails, now on the registry check.
    assertMissing(THE_COLLECTOR_REGISTRY_WAS_NOT_SET, builder::build);
  }

  @Test
  void coreCountBuilderReportsMissingValuesInCheckOrder() {
    // The core count builder is made with its constructor, not a static factory, and is likewise
    // reused so its state builds up step by step.
    CommonCoreCountCollectorBuilder builder = new CommonCoreCountCollectorBuilder();
    assertMissing(AN_ALLOCATED_LOGICAL_CORES_SUPPLIER_WAS_NOT_SET, builder::build);
    builder.withAllocatedLogicalCoresSupplier(() -> 1L);
    assertMissing(A_LOGICAL_CORES_SUPPLIER_WAS_NOT_SET, builder::build);
    builder.withLogicalCoresSupplier(() -> 1L);
    // Both suppliers are set but neither a registry nor a meter is, so the last check reports the
    // context parameters.
    assertMissing(THE_CONTEXT_PARAMETERS_WERE_NOT_SET, builder::build);
  }

  /**
   * assertThrows fails the test if the build succeeds or throws an unrelated type. The message is
   * compared with the builder's own constant, so reordering the checks breaks these tests but
   * rewording a message does not.
   */
  private static void assertMissing(String message, Executable build) {
    assertEquals(message, assertThrows(IllegalArgumentException.class, build).getMessage());
  }
}
