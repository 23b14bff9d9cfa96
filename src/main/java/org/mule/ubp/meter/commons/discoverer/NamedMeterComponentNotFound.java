/*
 * Unchecked exception thrown when discovery finds no matching component, always with the same
 * fixed message.
 */
package org.mule.ubp.meter.commons.discoverer;

public class NamedMeterComponentNotFound extends RuntimeException {

  public static final String EXCEPTION_MESSAGE = "The named meter component was not found";

  public NamedMeterComponentNotFound() {
    super(EXCEPTION_MESSAGE);
  }
}
