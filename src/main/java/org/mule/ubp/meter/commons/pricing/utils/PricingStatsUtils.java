/*
 * Holds the metric names, descriptions and unit that CommonPricingStatsCollector uses when it
 * registers its three instruments.
 */
package org.mule.ubp.meter.commons.pricing.utils;

/**
 * Utility class for pricing stats metrics
 */
public class PricingStatsUtils {

  /**
   * Prefix joined to each metric name; for example FLOW_COUNT becomes
   * "mulesoft.runtime.invocation_usage.flow_count".
   */
  public static final String NAMESPACE = "mulesoft.runtime.invocation_usage.";

  public static final String FLOW_COUNT = NAMESPACE + "flow_count";
  public static final String PUBLIC_USAGE_COUNT = NAMESPACE + "public_usage_count";
  public static final String USAGE_COUNT = NAMESPACE + "usage_count";

  public static final String USAGE_COUNT_DESCRIPTION = "Usage Count";
  public static final String PUBLIC_USAGE_COUNT_DESCRIPTION = "Public Usage Count";
  /**
   * Unit shared by all three pricing metrics.
   */
  public static final String UNIT = "times";

  public static final String FLOW_COUNT_DESCRIPTION = "Flow Count";

}
