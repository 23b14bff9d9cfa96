package org.mule.ubp.meter.commons.cores.collector.vm;

import static org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils.NOT_RETRIEVABLE;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Names the cloud the host runs on, from the environment variables that the AWS and Azure
 * detectors know.
 */
public class DetectVM {

  private static final EnvironmentPropertyBasedDetector DETECTOR =
      new CompositeEnvironmentPropertyBasedDetector(new AwsEnvironmentPropertyBasedDetector(),
                                                    new AzureEnvironmentPropertyBasedDetector());

  private DetectVM() {}

  /**
   * Returns "not_retrievable" when none of the variables is set.
   */
  public static String identifyVM() {
    return ObjectUtils.defaultIfNull(DETECTOR.detect(), NOT_RETRIEVABLE);
  }
}
