/*
 * Stand-in for the runtime's statistics of an application, which can't be had here.
 */
package org.mule.runtime.core.api.management.stats;

public class AllStatistics {

  private final FlowConstructStatistics applicationStatistics = new FlowConstructStatistics();
  private final FlowsSummaryStatistics flowSummaryStatistics = new FlowsSummaryStatistics();

  public FlowConstructStatistics getApplicationStatistics() {
    return applicationStatistics;
  }

  public FlowsSummaryStatistics getFlowSummaryStatistics() {
    return flowSummaryStatistics;
  }
}
