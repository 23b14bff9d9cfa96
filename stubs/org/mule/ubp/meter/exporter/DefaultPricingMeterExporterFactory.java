/*
 * Stand-in for the platform's pricing meter exporter, which sends the meters to the platform's
 * usage service and can't be had here. Its exporter keeps the instruments handed to it and, when
 * the program ends, reads each value once and prints one line per instrument: meter name,
 * instrument name, value, unit and the meter's attributes.
 */
package org.mule.ubp.meter.exporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.mule.metrics.exporter.api.MeterExporter;
import org.mule.metrics.exporter.config.api.MeterExporterConfiguration;
import org.mule.ubp.meter.api.collector.CollectorRegistry;
import org.mule.ubp.meter.api.export.PricingMeterExporterFactory;

public class DefaultPricingMeterExporterFactory implements PricingMeterExporterFactory {

  @Override
  public String getName() {
    return "default";
  }

  /**
   * The stand-in talks to no service, so it needs nothing from the registry.
   */
  @Override
  public void setCollectorRegistry(CollectorRegistry collectorRegistry) {}

  @Override
  public MeterExporter getMeterExporter(MeterExporterConfiguration configuration) {
    List<Runnable> exportLines = new CopyOnWriteArrayList<>();
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      synchronized (System.out) {
        exportLines.forEach(Runnable::run);
      }
    }));
    return (meterName, meterAttributes, instrumentName, description, unit, valueSupplier) -> exportLines
        .add(() -> System.out.println(String.join(" ", meterName, instrumentName, String.valueOf(valueSupplier.get()), unit,
                                                  meterAttributes.toString())));
  }
}
