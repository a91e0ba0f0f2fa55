/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.container.internal;

/**
 * The method being called and its arguments, handed to preInvoke.
 */
public final class EJBContextHandler {
    private final MethodDescriptor methodDescriptor;
    private final Object[] arguments;

    public EJBContextHandler(MethodDescriptor methodDescriptor, Object[] arguments) {
        this.methodDescriptor = methodDescriptor;
        this.arguments = arguments;
    }
}
