package org.mule.ubp.meter.commons.pricing.sampler;

/**
 * Data sampler for the usage stats related to pricing decision.
 */
public interface PricingStatsCollectorSampler {

  /**
   * Get the usage count.
   * 
   * @return A {@link Long} with the number of usages
   */
  Long getUsageCount();

  /**
   * Get the flow count.
   * 
   * @return A {@link Long} with the number of flows
   */
  Long getFlowCount();

  /**
   * Get the public usage.
   * 
   * @return A {@link Long} with the number of usages to public flows
   */
  Long getPublicUsage();

}
