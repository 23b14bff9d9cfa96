/*
 * Selects a component whose getName() exactly equals the configured name.
 */
package org.mule.ubp.meter.commons.discoverer.selector;

import java.util.function.Predicate;

import org.mule.metrics.exporter.config.api.NamedMeterComponent;

public class SelectByNamePredicate<T extends NamedMeterComponent> implements Predicate<T> {

  private final String name;

  public SelectByNamePredicate(String name) {
    this.name = name;
  }

  @Override
  public boolean test(T componentToSelect) {
    // equals is called on the stored name, so a null component name simply fails to match, while a
    // null stored name throws.
    return name.equals(componentToSelect.getName());
  }
}
