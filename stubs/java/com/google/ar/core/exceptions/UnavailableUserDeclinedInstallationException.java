// Stand-in for ARCore's UnavailableUserDeclinedInstallationException: the user turned down installing ARCore.
package com.google.ar.core.exceptions;

public class UnavailableUserDeclinedInstallationException extends Exception {
}
