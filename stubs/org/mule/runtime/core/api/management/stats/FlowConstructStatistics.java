/*
 * Stand-in for the runtime's flow statistics, which can't be had here.
 */
package org.mule.runtime.core.api.management.stats;

public class FlowConstructStatistics {

  private final ResetOnQueryCounter eventsReceivedCounter = new ResetOnQueryCounter();
  private final ResetOnQueryCounter dispatchedMessagesCounter = new ResetOnQueryCounter();

  public ResetOnQueryCounter getEventsReceivedCounter() {
    return eventsReceivedCounter;
  }

  public ResetOnQueryCounter getDispatchedMessagesCounter() {
    return dispatchedMessagesCounter;
  }
}
