package org.mule.ubp.meter.example;

import java.util.HashMap;
import java.util.Map;

import org.mule.runtime.core.api.management.stats.AllStatistics;
import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.commons.cores.CoreCountCollectorProvider;
import org.mule.ubp.meter.commons.pricing.PricingCollectorProvider;

/**
 * Does the runtime's part: feeds the statistics, hands in the registry and starts both collectors
 * on the discovered pricing meter. The exporter reports the instruments when the program ends.
 * <p>
 * Arguments: events received, messages dispatched, declared trigger flows, declared Apikit flows,
 * then optionally core_count_troubleshooting=true|false and core_count_fingerprinting=true|false.
 */
public class MeteringExample {

  public static void main(String[] args) {
    AllStatistics statistics = new AllStatistics();
    statistics.getApplicationStatistics().getEventsReceivedCounter().add(Long.parseLong(args[0]));
    statistics.getApplicationStatistics().getDispatchedMessagesCounter().add(Long.parseLong(args[1]));
    statistics.getFlowSummaryStatistics().addDeclaredTriggerFlows(Integer.parseInt(args[2]));
    statistics.getFlowSummaryStatistics().addDeclaredApikitFlows(Integer.parseInt(args[3]));
    Map<String, Object> registryValues = new HashMap<>();
    for (int i = 4; i < args.length; i++) {
      String[] flag = args[i].split("=", 2);
      registryValues.put(flag[0], Boolean.valueOf(flag[1]));
    }
    CollectorRegistry registry = registryValues::get;
    new PricingCollectorProvider().pricingStatsCollector(statistics, registry).startCollection();
    new CoreCountCollectorProvider().get(registry).startCollection();
  }
}
