/*
 * Stand-in for the runtime's summary of declared flows, which can't be had here.
 */
package org.mule.runtime.core.api.management.stats;

import java.util.concurrent.atomic.AtomicInteger;

public class FlowsSummaryStatistics {

  private final AtomicInteger declaredTriggerFlows = new AtomicInteger();
  private final AtomicInteger declaredApikitFlows = new AtomicInteger();

  public void addDeclaredTriggerFlows(int flows) {
    declaredTriggerFlows.addAndGet(flows);
  }

  public void addDeclaredApikitFlows(int flows) {
    declaredApikitFlows.addAndGet(flows);
  }

  public int getDeclaredTriggerFlows() {
    return declaredTriggerFlows.get();
  }

  public int getDeclaredApikitFlows() {
    return declaredApikitFlows.get();
  }
}
