/*
 * Holds two shared discoverers, one for PricingMeterExporterFactory and one for
 * PricingMeterExporterConfiguration. Each one selects a component by a name read from a system
 * property, falling back to "default", and loads its candidates through its own SPI-based loader.
 * The property values are read once, when the class is initialized, so changing them afterwards
 * has no effect, and the getters always return the same two instances.
 */
package org.mule.ubp.meter.commons.util;

import org.mule.ubp.meter.api.configuration.PricingMeterExporterConfiguration;
import org.mule.ubp.meter.api.export.PricingMeterExporterFactory;
import org.mule.ubp.meter.commons.discoverer.DefaultNamedMeterComponentDiscoverer;
import org.mule.ubp.meter.commons.discoverer.NamedMeterComponentDiscoverer;
import org.mule.ubp.meter.commons.discoverer.SpiMeterExporterConfigurationLoader;
import org.mule.ubp.meter.commons.discoverer.SpiMeterExporterNamedMeterComponentLoader;
import org.mule.ubp.meter.commons.discoverer.selector.SelectByNamePredicate;

/**
 * Utility class holding the discoverers for the meter exporter factory and configuration.
 */
public class UbpCommonUtils {

  public static final String DEFAULT_VALUE = "default";
  private UbpCommonUtils() {}

  /**
   * Must stay above METER_EXPORTER_FACTORY_DISCOVERER, because static fields initialize in textual
   * order and the discoverer would otherwise be built with a null name; for example,
   * -Dmule.meter.exporter.factory.name=x makes it select the factory named x.
   */
  public static final String METER_EXPORTER_FACTORY_NAME = System.getProperty("mule.meter.exporter.factory.name", DEFAULT_VALUE);

  public static final String MULE_METER_EXPORTER_CONFIGURATION_NAME_SYS_PROP = "mule.meter.exporter.configuration.name";
  /**
   * Same ordering rule as above: this name must be initialized before
   * METER_EXPORTER_CONFIGURATION_DISCOVERER is built.
   */
  public static final String METER_EXPORTER_CONFIGURATION_NAME =
      System.getProperty(MULE_METER_EXPORTER_CONFIGURATION_NAME_SYS_PROP, DEFAULT_VALUE);
  public static final String PRICING_METER_NAME = "pricing";

  private static final NamedMeterComponentDiscoverer<PricingMeterExporterFactory> METER_EXPORTER_FACTORY_DISCOVERER =
      new DefaultNamedMeterComponentDiscoverer<>(new SelectByNamePredicate<>(METER_EXPORTER_FACTORY_NAME),
                                                 new SpiMeterExporterNamedMeterComponentLoader());

  private static final NamedMeterComponentDiscoverer<PricingMeterExporterConfiguration> METER_EXPORTER_CONFIGURATION_DISCOVERER =
      new DefaultNamedMeterComponentDiscoverer<>(new SelectByNamePredicate<>(METER_EXPORTER_CONFIGURATION_NAME),
                                                 new SpiMeterExporterConfigurationLoader());

  public static NamedMeterComponentDiscoverer<PricingMeterExporterConfiguration> getMeterExporterConfigurationDiscoverer() {
    return METER_EXPORTER_CONFIGURATION_DISCOVERER;
  }

  public static NamedMeterComponentDiscoverer<PricingMeterExporterFactory> getMeterExporterFactoryDiscoverer() {
    return METER_EXPORTER_FACTORY_DISCOVERER;
  }
}
