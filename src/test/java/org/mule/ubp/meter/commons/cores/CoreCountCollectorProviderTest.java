/*
 * Tests the core count collector. Its two gauges read the JVM's available processors and the
 * host's logical processor count from OSHI, both in UNIT. The fingerprinting and troubleshooting
 * flags in the registry decide which attributes the discovered meter carries, and a meter set on
 * the builder is used in place of the meter getter. The meter built in the fields records each
 * instrument's supplier and unit so the tests can read values after collection starts.
 */
package org.mule.ubp.meter.commons.cores;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;
import static org.mule.ubp.meter.commons.cores.CoreCountCollectorProvider.CORE_COUNT_FINGER_PRINTING;
import static org.mule.ubp.meter.commons.cores.CoreCountCollectorProvider.CORE_COUNT_TROUBLESHOOTING;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.ALLOCATED_LOGICAL_CORES;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.DETECTED_VM_HYPERVISOR;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.DOCKER_DETECTED;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.HF_FINGER_PRINT;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.JAVA_VERSION;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.LOGICAL_CORES;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.OPERATING_SYSTEM;
import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.UNIT;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.mule.metrics.api.meter.Meter;
import org.mule.metrics.exporter.config.api.MeterExporterConfiguration;
import org.mule.metrics.impl.DefaultMeterProvider;
import org.mule.ubp.meter.commons.components.RecordingExporterComponent;
import org.mule.ubp.meter.commons.cores.builder.CommonCoreCountCollectorBuilder;

import oshi.SystemInfo;

class CoreCountCollectorProviderTest {

  /**
   * Filled by the meter's exporter as each gauge is built; a value is only read when the test
   * calls the stored supplier.
   */
  private final Map<String, Supplier<Long>> exported = new HashMap<>();
  private final Map<String, String> units = new HashMap<>();
  /**
   * The lambda factory ignores the empty configuration and returns an exporter that records name,
   * supplier and unit. JUnit makes a new instance per test method by default, so the maps start
   * empty in each test.
   */
  private final Meter meter = new DefaultMeterProvider(configuration -> (meterName, meterAttributes, name, description, unit,
                                                                         valueSupplier) -> {
    exported.put(name, valueSupplier);
    units.put(name, unit);
  }, new MeterExporterConfiguration() {}).getMeterBuilder("test").build();

  @Test
  void gaugesReadTheJvmsAndTheHostsLogicalCores() {
    Map<String, Object> flags = new HashMap<>();
    // Both flags are false so the test covers only the gauges, not the meter attributes.
    flags.put(CORE_COUNT_TROUBLESHOOTING, false);
    flags.put(CORE_COUNT_FINGER_PRINTING, false);

    // A meter is passed here, so the gauges go to the recording meter above and no discovery
    // happens.
    new CoreCountCollectorProvider().get(flags::get, meter).startCollection();

    // The suppliers are called here, after startCollection, so these are the counts at assertion
    // time.
    assertEquals(Runtime.getRuntime().availableProcessors(), exported.get(ALLOCATED_LOGICAL_CORES).get());
    assertEquals(new SystemInfo().getHardware().getProcessor().getLogicalProcessorCount(), exported.get(LOGICAL_CORES).get());
    assertEquals(UNIT, units.get(ALLOCATED_LOGICAL_CORES));
    assertEquals(UNIT, units.get(LOGICAL_CORES));
  }

  @Test
  void eachFlagLeftUnsetOrTrueAddsItsAttributesToTheDiscoveredMeter() {
    Set<String> fingerPrinting = new HashSet<>(asList(HF_FINGER_PRINT));
    Set<String> troubleshooting = new HashSet<>(asList(JAVA_VERSION, OPERATING_SYSTEM, DOCKER_DETECTED, DETECTED_VM_HYPERVISOR));
    Set<String> both = new HashSet<>(fingerPrinting);
    both.addAll(troubleshooting);

    // A flag that is unset, stored as null and read back as null, counts as on: both attribute
    // sets appear.
    assertEquals(both, attributeKeys(null, null));
    // The first argument is fingerprinting and the second troubleshooting, so false, true leaves
    // only the troubleshooting attributes.
    assertEquals(troubleshooting, attributeKeys(false, true));
    assertEquals(fingerPrinting, attributeKeys(true, false));
    // With both flags off the discovered meter carries no attributes at all.
    assertEquals(new HashSet<>(), attributeKeys(false, false));
  }

  @Test
  void aSetMeterKeepsTheMeterGetterFromBeingCalled() {
    // The getter fails the test if it is ever called. The build passes every check because both
    // suppliers, a registry and a meter are set.
    new CommonCoreCountCollectorBuilder().withAllocatedLogicalCoresSupplier(() -> 1L).withLogicalCoresSupplier(() -> 1L)
        .withCollectorRegistry(name -> null).withMeter(meter)
        .withMeterGetter((registry, attributes) -> fail("the meter getter was called although a meter was set"))
        .build().startCollection();

    // The value 1 comes from the fixed supplier, which shows the gauge was exported on the set
    // meter.
    assertEquals(1L, exported.get(LOGICAL_CORES).get());
  }

  /**
   * Runs the provider without a meter, so the meter is discovered and its instruments reach the
   * recording exporter. It returns the attribute keys of the meter that exported LOGICAL_CORES,
   * and would throw a NullPointerException if that gauge was never exported.
   */
  private static Set<String> attributeKeys(Boolean fingerPrinting, Boolean troubleshooting) {
    RecordingExporterComponent.clear();
    Map<String, Object> registry = new HashMap<>();
    registry.put(CORE_COUNT_FINGER_PRINTING, fingerPrinting);
    registry.put(CORE_COUNT_TROUBLESHOOTING, troubleshooting);
    new CoreCountCollectorProvider().get(registry::get).startCollection();
    return RecordingExporterComponent.METER_ATTRIBUTES.get(LOGICAL_CORES).keySet();
  }
}
