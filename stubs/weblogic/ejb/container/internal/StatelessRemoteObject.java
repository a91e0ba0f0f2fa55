/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.container.internal;

import weblogic.ejb.spi.BusinessHandle;
import weblogic.ejb.spi.BusinessObject;

/**
 * Base of the remote business objects of a stateless bean.
 */
public abstract class StatelessRemoteObject extends StatelessEJBObject {
    protected BusinessHandle getBusinessObjectHandle(MethodDescriptor md) {
        return new BusinessHandle((BusinessObject) this);
    }

    protected abstract String getImplementedBusinessInterfaceName();
}
