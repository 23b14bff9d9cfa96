/*
 * Tests that an environment-based detector returns its mapped value only when its variable is set
 * to a non-empty value in the process environment, and that the composite returns the value of a
 * detector that finds one.
 */
package org.mule.ubp.meter.commons.cores.collector.vm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * PATH is set in every test run; the build sets UBP_TEST_EMPTY to "" and leaves UBP_TEST_UNSET
 * unset.
 */
class EnvironmentPropertyBasedDetectorTest {

  @Test
  void onlyASetNonEmptyVariablePicksItsValueAndTheCompositeMergesItsDetectors() {
    assertEquals("found", detector("PATH", "found").detect());
    // Confirms the build really set the empty variable, so the next assertion tests the empty case
    // rather than the unset one.
    assertEquals("", System.getenv("UBP_TEST_EMPTY"));
    assertNull(detector("UBP_TEST_EMPTY", "empty").detect());
    assertNull(detector("UBP_TEST_UNSET", "unset").detect());
    // The first detector finds nothing, so the composite still returns the second detector's
    // value.
    assertEquals("found", new CompositeEnvironmentPropertyBasedDetector(detector("UBP_TEST_UNSET", "unset"),
                                                                        detector("PATH", "found")).detect());
  }

  /**
   * Each detector maps one variable name to one value through its overridden environment map.
   */
  private static EnvironmentPropertyBasedDetector detector(String variable, String value) {
    return new EnvironmentPropertyBasedDetector() {

      @Override
      public Map<String, String> getMapEnvironmentPropsMap() {
        return Collections.singletonMap(variable, value);
      }
    };
  }
}
