/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.utils;

public interface PlatformConstants {
    String EOL = System.lineSeparator();
}
