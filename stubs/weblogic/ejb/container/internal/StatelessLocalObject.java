/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.container.internal;

/**
 * Base of the local business objects of a stateless bean.
 */
public abstract class StatelessLocalObject extends StatelessEJBObject {
}
