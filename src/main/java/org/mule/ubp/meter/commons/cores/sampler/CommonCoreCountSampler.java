/*
 * Answers core-count queries by delegating each one to a supplier given at construction, so every
 * call reads a fresh value and nothing is cached.
 */
package org.mule.ubp.meter.commons.cores.sampler;

import java.util.function.Supplier;

public class CommonCoreCountSampler implements CoreCountSampler {

  private final Supplier<Long> allocatedLogicalCoresSupplier;
  private final Supplier<Long> logicalCoresSupplier;

  /**
   * The first argument feeds getAllocatedLogicalCoresCount and the second feeds
   * getLogicalCoresCount, which is the reverse of the order the getters are declared in.
   */
  public CommonCoreCountSampler(Supplier<Long> allocatedLogicalCoresSupplier, Supplier<Long> logicalCoresSupplier) {
    this.allocatedLogicalCoresSupplier = allocatedLogicalCoresSupplier;
    this.logicalCoresSupplier = logicalCoresSupplier;
  }

  @Override
  public Long getLogicalCoresCount() {
    return logicalCoresSupplier.get();
  }

  @Override
  public Long getAllocatedLogicalCoresCount() {
    return allocatedLogicalCoresSupplier.get();
  }
}
