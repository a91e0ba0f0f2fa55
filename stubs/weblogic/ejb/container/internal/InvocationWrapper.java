/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.container.internal;

/**
 * Holds the bean instance taken from the pool for one call.
 */
public final class InvocationWrapper {
    private final Object bean;

    InvocationWrapper(Object bean) {
        this.bean = bean;
    }

    public Object getBean() {
        return bean;
    }
}
