/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.container.interfaces;

/**
 * A session bean's context: knows which business interface the current call came through.
 */
public class WLSessionEJBContext {
    private Class businessInterfaceClass;

    public void setBusinessInterfaceClass(Class businessInterfaceClass) {
        this.businessInterfaceClass = businessInterfaceClass;
    }
}
