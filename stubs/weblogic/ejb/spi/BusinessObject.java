/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.spi;

import java.rmi.RemoteException;

/**
 * A business object that can give out a handle to itself.
 */
public interface BusinessObject {
    BusinessHandle _WL_getBusinessObjectHandle() throws RemoteException;
}
