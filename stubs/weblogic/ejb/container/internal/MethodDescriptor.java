/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.container.internal;

/**
 * Identifies one method of a business object; deployment assigns one to each md_eo_* field.
 */
public final class MethodDescriptor {
    MethodDescriptor() {
    }
}
