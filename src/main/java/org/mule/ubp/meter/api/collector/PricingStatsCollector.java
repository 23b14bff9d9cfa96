package org.mule.ubp.meter.api.collector;

/**
 * Collects statistics for pricing by registering instruments on a meter.
 */
public interface PricingStatsCollector {

  void startCollection();

  void stopCollection();
}
