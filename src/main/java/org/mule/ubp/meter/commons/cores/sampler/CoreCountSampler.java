/*
 * Exposes two logical-core counts, a total and an allocated figure, each as a Long.
 */
package org.mule.ubp.meter.commons.cores.sampler;

public interface CoreCountSampler {

  Long getLogicalCoresCount();

  Long getAllocatedLogicalCoresCount();
}
