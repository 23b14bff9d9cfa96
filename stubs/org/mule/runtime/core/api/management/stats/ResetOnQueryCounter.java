/*
 * Stand-in for the runtime's statistics counter, which can't be had here: a count that a query
 * returns and resets.
 */
package org.mule.runtime.core.api.management.stats;

import java.util.concurrent.atomic.AtomicLong;

public class ResetOnQueryCounter {

  private final AtomicLong count = new AtomicLong();

  public void add(long delta) {
    count.addAndGet(delta);
  }

  /**
   * Returns the count so far and resets it to zero.
   */
  public long get() {
    return count.getAndSet(0);
  }
}
