/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.container.interfaces;

/**
 * The container's side of a bean instance.
 */
public interface WLEnterpriseBean {
    Object __WL_getEJBContext();
}
