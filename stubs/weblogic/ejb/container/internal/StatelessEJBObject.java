/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.container.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Supplier;

/**
 * What the local and remote business objects of a stateless bean share: a pool of bean instances
 * and the calls around each business method.
 */
public abstract class StatelessEJBObject {
    private final Deque<Object> pool = new ConcurrentLinkedDeque<>();
    private Supplier<?> beanFactory;

    /**
     * Deploys a business object as the container does when it loads its bean: assigns every public
     * static MethodDescriptor field named md_eo_* of its class and hands it the bean factory.
     */
    public static <T extends StatelessEJBObject> T deploy(T ejbObject, Supplier<?> beanFactory)
            throws ReflectiveOperationException {
        for (Field field : ejbObject.getClass().getFields()) {
            if (field.getName().startsWith("md_eo_") && field.getType() == MethodDescriptor.class
                    && Modifier.isStatic(field.getModifiers())) {
                field.set(null, new MethodDescriptor());
            }
        }
        ((StatelessEJBObject) ejbObject).beanFactory = beanFactory;
        return ejbObject;
    }

    protected InvocationWrapper preInvoke(MethodDescriptor md, EJBContextHandler ctx) {
        Object bean = pool.poll();
        return new InvocationWrapper(bean != null ? bean : beanFactory.get());
    }

    protected boolean postInvokeTxRetry(InvocationWrapper iw, Throwable throwable) {
        return false;
    }

    protected void postInvokeCleanup(InvocationWrapper iw, Throwable throwable) throws Exception {
        pool.push(iw.getBean());
        if (throwable instanceof Exception) {
            throw (Exception) throwable;
        }
        if (throwable != null) {
            throw (Error) throwable;
        }
    }
}
