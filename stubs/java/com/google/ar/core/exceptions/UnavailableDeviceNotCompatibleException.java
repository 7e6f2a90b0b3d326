// Stand-in for ARCore's UnavailableDeviceNotCompatibleException: this device can't run AR.
package com.google.ar.core.exceptions;

public class UnavailableDeviceNotCompatibleException extends Exception {
}
