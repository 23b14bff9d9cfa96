/*
 * Holds the names and units for the core-count gauges, the keys for host attributes, and helpers
 * that detect the environment. It also builds a hardware fingerprint from OSHI data.
 * resolveMeterAttributes merges the fingerprinting and troubleshooting attribute maps from
 * CoreCounterUtils depending on two flags.
 */
package org.mule.ubp.meter.commons.cores.collector.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.jacoco.agent.rt.internal_b6258fc.core.internal.data.CRC64;
import org.mule.ubp.meter.commons.cores.utils.CoreCounterUtils;

import oshi.SystemInfo;
import oshi.hardware.ComputerSystem;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.hardware.NetworkIF;

/**
 * Core count utilities, including the OSHI based hardware fingerprint.
 */
public class CommonCoreCountUtils {

  private static final String MULESOFT_PREFIX = "mulesoft.";
  private static final String HOST_PREFIX = MULESOFT_PREFIX + "host.";

  public static final String NAMESPACE = "mulesoft.runtime.core_count.";
  public static final String ALLOCATED_LOGICAL_CORES = NAMESPACE + "allocated_logical_cores";
  public static final String LOGICAL_CORES = NAMESPACE + "logical_cores";
  public static final String ALLOCATED_LOGICAL_CORES_DESCRIPTION = "Allocated Logical Cores";
  public static final String UNIT = "cores";
  public static final String LOGICAL_CORES_DESCRIPTION = "Logical Cores";
  public static final String NOT_RETRIEVABLE = "not_retrievable";

  /**
   * Attribute keys under the mulesoft prefix, with host details under the mulesoft.host prefix.
   */
  public final static String JAVA_VERSION = MULESOFT_PREFIX + "java.version";
  public final static String OPERATING_SYSTEM = MULESOFT_PREFIX + "os.name";
  public final static String DOCKER_DETECTED = HOST_PREFIX + "docker_detected";
  public final static String HF_FINGER_PRINT = HOST_PREFIX + "id";
  public final static String DETECTED_VM_HYPERVISOR = HOST_PREFIX + "vm_type";

  private CommonCoreCountUtils() {
    //Not initializable static class
  }

  /**
   * Returns the text "true" or "false". The /.dockerenv marker is checked first. Otherwise the
   * function reports whether any line of PID 1's cgroup file contains "/docker". If that file
   * cannot be read, as on systems without /proc, it answers "false".
   */
  public static String isDockerDetected() {
    if (Files.exists(Paths.get("/.dockerenv"))) {
      return "true";
    }
    try (Stream<String> stream = Files.lines(Paths.get("/proc/1/cgroup"))) {
      return stream.anyMatch(line -> line.contains("/docker")) + "";
    } catch (IOException e) {
      return "false";
    }
  }

  public static String getOs() {
    // Lowercased so the value does not depend on the platform's casing.
    return System.getProperty("os.name").toLowerCase();
  }

  public static String getJavaVersion() {
    return System.getProperty("java.version");
  }

  /**
   * Joins the MAC address list, in the form Arrays.toString gives it, with lowercased
   * manufacturer, serial, hardware UUID, firmware, model and baseboard text. It hashes the bytes
   * with CRC64.classId and returns the result as lowercase hex without leading zeros. Any change
   * to these fields or to their order changes the id.
   */
  public static String getHfFingerPrint() {

    SystemInfo si = new SystemInfo();
    HardwareAbstractionLayer hardware = si.getHardware();
    ComputerSystem computerSystem = hardware.getComputerSystem();

    String hwManufacturer = computerSystem.getManufacturer().toLowerCase();
    String hwSerial = computerSystem.getSerialNumber().toLowerCase();
    String hwUUID = computerSystem.getHardwareUUID().toLowerCase();
    String hwFirmware = computerSystem.getFirmware().toString().toLowerCase();
    String hwModel = computerSystem.getModel().toLowerCase();
    String hwBaseBoard = computerSystem.getBaseboard().toString().toLowerCase();

    List<NetworkIF> networkIFs = hardware.getNetworkIFs();

    // getBytes uses the platform default charset, so non-ASCII hardware text can hash differently
    // under a different default charset.
    String data = Arrays.toString(networkIFs.stream().map(NetworkIF::getMacaddr).toArray()) + hwManufacturer + hwSerial + hwUUID + hwFirmware + hwModel + hwBaseBoard;
    return Long.toHexString(CRC64.classId(data.getBytes()));
  }

  /**
   * Returns a new mutable map, which is empty when both flags are false. Troubleshooting entries
   * are added after fingerprinting entries, so on a shared key the troubleshooting value wins.
   */
  public static Map<String, String> resolveMeterAttributes(boolean fingerPrinting, boolean troubleshooting) {
    Map<String, String> resolvedAttributes = new HashMap<>();
    if (fingerPrinting) {
      resolvedAttributes.putAll(CoreCounterUtils.getFingerPrintingAttributes());
    }
    if (troubleshooting) {
      resolvedAttributes.putAll(CoreCounterUtils.getTroubleshootingAttributes());
    }
    return resolvedAttributes;
  }

}
