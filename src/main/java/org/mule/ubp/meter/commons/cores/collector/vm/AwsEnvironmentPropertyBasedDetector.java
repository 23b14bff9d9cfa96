/*
 * Maps the AWS_EXECUTION_ENV variable to the label "AWS", so detect() returns "AWS" whenever that
 * variable holds a non-empty value.
 */
package org.mule.ubp.meter.commons.cores.collector.vm;

import java.util.HashMap;
import java.util.Map;

public class AwsEnvironmentPropertyBasedDetector extends EnvironmentPropertyBasedDetector {

  private static final Map<String, String> ENV_PROPS = new HashMap<String, String>() {{
    put("AWS_EXECUTION_ENV", "AWS");
  }};

  @Override
  public Map<String, String> getMapEnvironmentPropsMap() {
    return ENV_PROPS;
  }
}
