/*
 * Tests that the pricing collector's three instruments read the application statistics only when
 * their suppliers are called. The counts are added after startCollection and read afterwards, so
 * the test shows the values are not captured when the instruments are built.
 */
package org.mule.ubp.meter.commons.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.FLOW_COUNT;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.PUBLIC_USAGE_COUNT;
import static org.mule.ubp.meter.commons.pricing.utils.PricingStatsUtils.USAGE_COUNT;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.mule.metrics.api.meter.Meter;
import org.mule.metrics.exporter.config.api.MeterExporterConfiguration;
import org.mule.metrics.impl.DefaultMeterProvider;
import org.mule.runtime.core.api.management.stats.AllStatistics;

class PricingCollectorProviderTest {

  @Test
  void usageInstrumentsReadTheApplicationStatisticsWhenExported() {
    Map<String, Supplier<Long>> exported = new HashMap<>();
    // The exporter keeps each instrument's supplier by name; the empty configuration is ignored by
    // the lambda factory.
    Meter meter = new DefaultMeterProvider(configuration -> (meterName, meterAttributes, name, description, unit,
                                                             valueSupplier) -> exported.put(name, valueSupplier),
                                           new MeterExporterConfiguration() {}).getMeterBuilder("test").build();
    AllStatistics statistics = new AllStatistics();

    // A meter is given, so no exporter is discovered, and the registry answers null for every
    // name.
    new PricingCollectorProvider().pricingStatsCollector(statistics, name -> null, meter).startCollection();
    // These counts are added after the instruments exist, so the later reads prove the suppliers
    // read live values.
    statistics.getApplicationStatistics().getEventsReceivedCounter().add(7);
    statistics.getApplicationStatistics().getDispatchedMessagesCounter().add(4);
    statistics.getFlowSummaryStatistics().addDeclaredTriggerFlows(3);
    statistics.getFlowSummaryStatistics().addDeclaredApikitFlows(2);

    // The usage count reads the events received: 7.
    assertEquals(7L, exported.get(USAGE_COUNT).get());
    // The public usage count reads the dispatched messages: 4.
    assertEquals(4L, exported.get(PUBLIC_USAGE_COUNT).get());
    // The flow count adds the trigger flows and the Apikit flows: 3 + 2 = 5.
    assertEquals(5L, exported.get(FLOW_COUNT).get());
  }
}
