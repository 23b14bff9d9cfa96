package org.mule.ubp.meter.api.collector.builder;

import java.util.function.Supplier;

/**
 * Builder of a core count collector from the suppliers of its counts.
 */
public interface CoreCountCollectorBuilder {

  CoreCountCollectorBuilder withAllocatedLogicalCoresSupplier(Supplier<Long> allocatedLogicalCoresSupplier);

  CoreCountCollectorBuilder withLogicalCoresSupplier(Supplier<Long> logicalCoresSupplier);
}
