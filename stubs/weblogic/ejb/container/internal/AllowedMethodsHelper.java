/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.container.internal;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The beans whose business methods are running on this thread, innermost last.
 */
public final class AllowedMethodsHelper {
    private static final ThreadLocal<Deque<Object>> BEANS = ThreadLocal.withInitial(ArrayDeque::new);

    private AllowedMethodsHelper() {
    }

    public static void pushBean(Object bean) {
        BEANS.get().push(bean);
    }

    public static void popBean() {
        BEANS.get().pop();
    }
}
